/*
 * Checks ConfigurationNative and ResourcesNative with the wrapper version property set before each
 * test. The locale flag is checked both on Android's field and through the compat getter, and
 * resource ids are checked for having a package.
 */
package com.ixlalor.compat.content.res;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the res compat classes go through the wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class ResNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void setsAndGetsUserSetLocale() {
        Configuration config = new Configuration();
        ConfigurationNative.setUserSetLocale(config, true);
        // Reads Android's field directly, so the setter is checked independently of the compat
        // getter.
        assertTrue(config.userSetLocale);
        assertTrue(ConfigurationNative.getUserSetLocale(config));
    }

    @Test
    public void tellsWhetherResourceHasPackage() {
        // android.R.string.ok is a framework resource, so it has a package and must report true;
        // the other id must report false.
        assertTrue(ResourcesNative.resourceHasPackage(android.R.string.ok));
        assertFalse(ResourcesNative.resourceHasPackage(0x00ff0001));
    }
}
