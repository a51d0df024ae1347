/*
 * Checks that on Robolectric's stock Android, OpThemeNative.enableTheme fails with an
 * OPRuntimeException whose message is exactly "not Supported". The one-entry font map is passed as
 * the theme settings.
 */
package com.ixlalor.compat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.ixlalor.compat.exception.OPRuntimeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Stock Android has no OpTheme: OpThemeNative ends in its own error path. */
@RunWith(RobolectricTestRunner.class)
public class OpThemeNativeStockTest {

    @Test
    public void enableThemeIsNotSupported() {
        HashMap<String, String> font = new HashMap<>();
        font.put("oneplus_dynamicfont", "2");
        OPRuntimeException e = assertThrows(OPRuntimeException.class,
                () -> OpThemeNative.enableTheme(RuntimeEnvironment.getApplication(), font));
        // The message is compared character for character, so any change to the wording of the
        // compat error breaks this test.
        assertEquals("not Supported", e.getMessage());
    }
}
