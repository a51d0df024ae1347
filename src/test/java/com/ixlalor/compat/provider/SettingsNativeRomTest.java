/*
 * Writes and reads per-user System and Secure settings through SettingsNative with the wrapper
 * version set. Some values are then read back with plain Settings calls, which shows they landed
 * in Android's own store.
 */
package com.ixlalor.compat.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: SettingsNative goes through SettingsWrapper into Android's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNativeRomTest {

    @Before
    public void setUp() {
        // Set before each test so SettingsNative takes the wrapper route.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void writesAndReadsSystemAndSecureSettingsForUser() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // User 0 is used in every call; each put must report true before its value is read back.
        assertTrue(SettingsNative.SystemNative.putIntForUser(resolver, "screen_off_timeout", 30000, 0));
        assertTrue(SettingsNative.SecureNative.putStringForUser(resolver, "navigation_mode", "2", 0));

        // The default -1 would come back if the write had not landed.
        assertEquals(30000, SettingsNative.SystemNative.getIntForUser(resolver, "screen_off_timeout", -1, 0));
        assertEquals("2", SettingsNative.SecureNative.getStringForUser(resolver, "navigation_mode", 0));
        assertEquals(30000, Settings.System.getInt(resolver, "screen_off_timeout", -1));
        // The compat constant is used as the key here, and the plain read below confirms it names
        // "accessibility_shortcut_enabled".
        assertTrue(SettingsNative.SecureNative.putIntForUser(resolver, SettingsNative.SecureNative.ACCESSIBILITY_SHORTCUT_ENABLED, 1, 0));
        assertEquals(1, Settings.Secure.getInt(resolver, "accessibility_shortcut_enabled", 0));
    }
}
