/*
 * Runs the ResNativeRomTest checks in a single test without setting the wrapper version property,
 * so ConfigurationNative and ResourcesNative take their reflection path. The inputs and expected
 * results are the same, so both paths must agree.
 */
package com.ixlalor.compat.content.res;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stock Android: the res compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class ResNativeStockTest {

    @Test
    public void reflectsOnHiddenResMembers() {
        Configuration config = new Configuration();
        ConfigurationNative.setUserSetLocale(config, true);
        // Checked on the field itself, so the reflective setter is shown to write Android's field.
        assertTrue(config.userSetLocale);
        assertTrue(ConfigurationNative.getUserSetLocale(config));
        // The framework id must report true and the other id false, exactly as on the wrapper
        // path.
        assertTrue(ResourcesNative.resourceHasPackage(android.R.string.ok));
        assertFalse(ResourcesNative.resourceHasPackage(0x00ff0001));
    }
}
