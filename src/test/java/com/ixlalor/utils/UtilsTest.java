/*
 * Drives Utils and UpgradeCenterUtils through ShadowSystemProperties.override, which changes what
 * later property reads return within the test. Each check depends on the override set just before
 * it.
 */
package com.ixlalor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlalor.sdk.upgradecenter.utils.UpgradeCenterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** What the ROM reports about itself: the wrapper version and the oplib versions. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void wrapperVersionIsComparedPartByPartAsNumbers() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.9.1");
        assertTrue(Utils.isWrapperSupport());
        assertTrue(Utils.isWrapperSupport("10.9.1"));
        // 10.9.1 against 10.14.0 compares 9 with 14 as numbers, so the ROM is older. As text, "9"
        // would sort after "14".
        assertFalse(Utils.isWrapperSupport("10.14.0"));

        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        assertTrue(Utils.isWrapperSupport("10.14.0"));

        // An empty version counts as no wrapper, whether alone or checked against a required
        // version.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "");
        assertFalse(Utils.isWrapperSupport());
        assertFalse(Utils.isWrapperSupport("10.9.1"));
    }

    @Test
    public void opApiIsCompatibleOnlyWhenTheRomHasTheLibraryAtThatVersion() {
        // With no oplib property set, even a requirement of 0.0.0 is not met.
        assertFalse(UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.sdk_utils:0.0.0"));

        ShadowSystemProperties.override("ro.ixlalor.oplib.sdk_utils", "1.10.0");
        assertTrue(UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.sdk_utils:1.9.2"));
        // A higher major version (2 over 1) fails. The two-part version 2.0 is compared without
        // throwing.
        assertFalse(UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.sdk_utils:2.0"));
    }
}
