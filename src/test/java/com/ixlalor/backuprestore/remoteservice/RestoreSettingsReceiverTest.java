/*
 * Checks that RestoreSettingsReceiver applies a broadcast settings string, made of key##value
 * pairs joined by @@. Each test sends one string through BackupApp.broadcast. It then reads the
 * results back from Settings.System, system properties, UiModeManager and OpTheme's enabled
 * themes. setUp gives Utils.WRAPPER_VERSION_PROPERTY a value before every test. The two theme
 * tests also force Build.VERSION.SDK_INT, because the restore of theme, accent colour and font
 * differs between API 29 and API 30.
 */
package com.ixlalor.backuprestore.remoteservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;

import com.ixlalor.custom.utils.OpCustomizeSettings;
import com.ixlalor.sdk.utils.OpTheme;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The stand-in ROM: a backup app broadcasts "content" to RestoreSettingsReceiver, declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class RestoreSettingsReceiverTest {
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Every test here runs with this version set; the theme tests change only the SDK level on
        // top of it.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    @Test
    public void restoresTheBroadcastContent() {
        // Bits 0, 6 and 9 are set, 577 in all. After the restore the test expects 769, which is
        // bits 0, 8 and 9. So bit 6 goes with the emptied o, bit 8 comes with s, and bits 0 and 9
        // are left as they were.
        Settings.System.putInt(resolver, "oem_acc_blackscreen_gestrue_enable", (1 << 0) | (1 << 6) | (1 << 9));
        // A stored v drawing lets the test show that a gesture absent from the broadcast keeps its
        // value.
        Settings.System.putString(resolver, "oem_acc_blackscreen_gesture_v", "draw v");
        // Six pairs split on "@@", each split on "##". The last pair, gesture_o, has no "##" and
        // so carries an empty value.
        BackupApp.broadcast(app, "status_bar_battery_style##2@@oem_acc_sensor_three_finger##1@@time_12_24##12"
                + "@@oem_font_mode##2@@oem_acc_blackscreen_gesture_s##draw s@@oem_acc_blackscreen_gesture_o");

        // Every read passes -1 as the default, so a setting that was never written fails the
        // assert instead of reading as 0.
        assertEquals(2, Settings.System.getInt(resolver, "status_bar_battery_style", -1));
        assertEquals(1, Settings.System.getInt(resolver, "oem_acc_sensor_three_finger", -1));
        assertEquals("12", Settings.System.getString(resolver, "time_12_24"));
        // The test takes the second intent the application has broadcast as the time-format change
        // that time_12_24 sets off.
        Intent timeChanged = shadowOf(app).getBroadcastIntents().get(1);
        // The restored "12" must arrive as 0, Android's value for the 12-hour format; -1 would
        // mean the extra is missing.
        assertEquals(0, timeChanged.getIntExtra(Intent.EXTRA_TIME_PREF_24_HOUR_FORMAT, -1));
        assertEquals(2, Settings.System.getInt(resolver, "oem_font_mode", -1));
        // s set; o (empty value) cleared; v and m (absent) kept
        assertEquals((1 << 0) | (1 << 8) | (1 << 9), Settings.System.getInt(resolver, "oem_acc_blackscreen_gestrue_enable", -1));
        assertEquals("draw v", Settings.System.getString(resolver, "oem_acc_blackscreen_gesture_v"));
        assertEquals("draw s", Settings.System.getString(resolver, "oem_acc_blackscreen_gesture_s"));
        // An empty value is stored as "" rather than deleting the setting.
        assertEquals("", Settings.System.getString(resolver, "oem_acc_blackscreen_gesture_o"));
    }

    @Test
    public void onApi29RestoresTheMclPresetOnlyOnAnMclPhoneThemeAndFontThroughOpTheme() {
        // SDK_INT is set by reflection before any broadcast, because the receiver picks its API-29
        // path from it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        // Without the custom-type property the theme style is not written at all, so the setting
        // stays null.
        BackupApp.broadcast(app, "op_customization_theme_style##3");
        assertEquals(null, Settings.System.getString(resolver, "op_customization_theme_style"));

        // Once the property reads "MCL", the same key is accepted on the next broadcast.
        ShadowSystemProperties.override(OpCustomizeSettings.CUSTOM_TYPE_PROPERTY, "MCL");
        Settings.System.putString(resolver, "oem_black_mode_accent_color", "#FFF19116");
        // oem_black_mode carries three comma-separated fields, and the asserts below show what
        // "1,1,MCL" turns into.
        BackupApp.broadcast(app, "op_customization_theme_style##3@@oem_black_mode##1,1,MCL@@oem_font_mode##1");

        assertEquals(3, Settings.System.getInt(resolver, "op_customization_theme_style", -1));
        assertEquals(1, Settings.System.getInt(resolver, "oem_special_theme", -1));
        assertEquals(1, OPPresetThemeUtils.getCurrentBasicColorMode(app));
        assertEquals("FFF19116", SystemProperties.get("persist.sys.theme.accentcolor"));
        assertEquals(UiModeManager.MODE_NIGHT_YES, app.getSystemService(UiModeManager.class).getNightMode());
        // Fresh OpTheme instances read the enabled themes back: the aod entry becomes "mcl", and
        // oem_font_mode##1 becomes dynamic font "1".
        assertEquals("mcl", new OpTheme(app).getEnabledThemes().get("oneplus_aodnotification"));
        assertEquals("1", new OpTheme(app).getEnabledThemes().get("oneplus_dynamicfont"));
    }

    @Test
    public void onApi30RestoresThemeAccentColorAndFontThroughOpThemeNative() {
        // API 30 takes the OpThemeNative path instead of the API-29 one.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        Settings.System.putString(resolver, "oem_black_mode_accent_color", "#ff42a5f5");
        // With "0,1,none" the asserts expect oem_black_mode 1 and oem_special_theme 0.
        BackupApp.broadcast(app, "oem_black_mode##0,1,none@@oem_font_mode##2");

        assertEquals(1, Settings.System.getInt(resolver, "oem_black_mode", -1));
        assertEquals(0, Settings.System.getInt(resolver, "oem_special_theme", -1));
        assertEquals("1", SystemProperties.get("persist.sys.theme.status"));
        // The accent colour is copied into oneplus_accent_color unchanged. The property gets it
        // without the '#', as in the API-29 test.
        assertEquals("#ff42a5f5", Settings.System.getString(resolver, "oneplus_accent_color"));
        assertEquals("ff42a5f5", SystemProperties.get("persist.sys.theme.accentcolor"));
        assertEquals("2", new OpTheme(app).getEnabledThemes().get("oneplus_dynamicfont"));
    }
}
