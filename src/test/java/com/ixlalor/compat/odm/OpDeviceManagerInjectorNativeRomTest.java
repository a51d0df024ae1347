/*
 * Checks that preserveAppData passes the app's package name, a flag string and the two path maps
 * down to the injector wrapper unchanged. The wrapper records each call, and the test reads the
 * last record. That way the check does not depend on how many calls were recorded before it.
 */
package com.ixlalor.compat.odm;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import com.ixlalor.inner.odm.OpDeviceManagerInjectorWrapper;
import com.ixlalor.utils.Utils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the injector keeps what the app hands in. */
@RunWith(RobolectricTestRunner.class)
public class OpDeviceManagerInjectorNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void preservesAppData() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> backup = Map.of("/data/notes.db", "1");
        Map<String, String> special = Map.of("/data/keys", "2");

        // The package name is not passed in; the assertion below expects it to be taken from the
        // Application.
        OpDeviceManagerInjectorNative.preserveAppData(app, "false", backup, special);

        List<Object[]> preserved = OpDeviceManagerInjectorWrapper.getPreservedAppData();
        // The recorded array must hold, in this order, the package name, the flag, the backup map
        // and the special map.
        assertArrayEquals(new Object[]{app.getPackageName(), "false", backup, special},
                preserved.get(preserved.size() - 1));
    }
}
