/*
 * Mirrors the ROM settings test with no wrapper version set, so SettingsNative reaches the
 * per-user methods by reflection. Values are written for user 0 and read back through both
 * SettingsNative and plain Settings, and one constant is pinned to its literal key.
 */
package com.ixlalor.compat.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stock Android: no wrapper, so SettingsNative reflects on Android's hidden ForUser members. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNativeStockTest {

    @Test
    public void writesAndReadsSystemAndSecureSettingsForUser() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        assertTrue(SettingsNative.SystemNative.putStringForUser(resolver, "time_12_24", "24", 0));
        assertTrue(SettingsNative.SecureNative.putIntForUser(resolver, "location_mode", 3, 0));

        assertEquals("24", SettingsNative.SystemNative.getStringForUser(resolver, "time_12_24", 0));
        // The default -1 would show a missing value, so 3 proves the reflected write reached the
        // store.
        assertEquals(3, SettingsNative.SecureNative.getIntForUser(resolver, "location_mode", -1, 0));
        assertEquals(3, Settings.Secure.getInt(resolver, "location_mode", -1));
        assertEquals("accessibility_shortcut_enabled", SettingsNative.SecureNative.ACCESSIBILITY_SHORTCUT_ENABLED);
    }
}
