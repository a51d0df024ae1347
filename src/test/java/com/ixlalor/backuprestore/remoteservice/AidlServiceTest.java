/*
 * Binds the service through BackupApp.bind and checks its effects in settings, system properties,
 * the package manager, sent broadcasts, OpTheme and UiModeManager. setUp sets the wrapper version
 * property before binding, so code gated on Utils.isWrapperSupport takes its supported path.
 * restore turns alternating key/value arguments into the map the service takes, then runs the
 * main-looper work that the call queued, so the asserts see its effects.
 */
package com.ixlalor.backuprestore.remoteservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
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

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The stand-in ROM: a backup app binds AidlService through its manifest entry and calls AppService. */
@RunWith(RobolectricTestRunner.class)
public class AidlServiceTest {
    private Application app;
    private ContentResolver resolver;
    private AppService service;

    @Before
    public void setUp() throws Exception {
        // Set before binding so the service already sees a wrapper version; "11.1.0" also passes
        // isWrapperSupport checks for any lower version.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        service = BackupApp.bind(app);
    }

    private void restore(String... keysAndValues) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Arguments come in key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.restoreSettings(map);
        // Moves the paused main looper's clock on by one second, so work the service posted,
        // delayed work included, runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds the expected theme map; HashMap equality compares contents, so pair order does not
     * matter.
     */
    private Map<String, String> themes(String... categoriesAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < categoriesAndValues.length; i += 2) {
            map.put(categoriesAndValues[i], categoriesAndValues[i + 1]);
        }
        return map;
    }

    private int nightMode() {
        return app.getSystemService(UiModeManager.class).getNightMode();
    }

    @Test
    public void disablesAndEnablesAPackage() throws Exception {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        // Installed in the shadow package manager so the package exists when the service changes
        // its enabled state.
        shadowOf(app.getPackageManager()).installPackage(notes);

        assertTrue(service.disableApp("com.example.notes"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getApplicationEnabledSetting("com.example.notes"));
        assertTrue(service.enableApp("com.example.notes"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getApplicationEnabledSetting("com.example.notes"));
    }

    @Test
    public void restoresSettingsFromAMap() throws Exception {
        // unknown_key is included to show that a key the service does not handle is dropped, not
        // written.
        restore("status_bar_battery_style", "1", "oem_acc_sensor_three_finger", "1",
                "time_12_24", "24", "oem_font_mode", "2", "unknown_key", "5");

        assertEquals(1, Settings.System.getInt(resolver, "status_bar_battery_style", -1));
        assertEquals(1, Settings.System.getInt(resolver, "oem_acc_sensor_three_finger", -1));
        assertEquals("24", Settings.System.getString(resolver, "time_12_24"));
        // The time broadcast is expected to be the first one sent, so the other keys must not
        // broadcast before it.
        Intent timeChanged = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_TIME_CHANGED, timeChanged.getAction());
        // The restored "24" is expected to reach receivers as the extra value 1.
        assertEquals(1, timeChanged.getIntExtra(Intent.EXTRA_TIME_PREF_24_HOUR_FORMAT, -1));
        assertEquals(2, OPPresetThemeUtils.getCurrentFont(app));
        // Font mode 2 is expected to enable exactly one theme, under the category
        // oneplus_dynamicfont.
        assertEquals(themes("oneplus_dynamicfont", "2"), new OpTheme(app).getEnabledThemes());
        assertEquals(null, Settings.System.getString(resolver, "unknown_key"));
    }

    @Test
    public void setsLocationBleScanAnd5GBandThroughABundle() throws Exception {
        // Each call carries one method name and extraBool true, and the service is expected to set
        // each value independently.
        for (String method : new String[]{"setLocationEnabled", "setBleScanEnabled", "set5GBand"}) {
            Bundle bundle = new Bundle();
            bundle.putString("method", method);
            bundle.putBoolean("extraBool", true);
            service.setSettingsValues(bundle);
        }
        assertEquals(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY, Settings.Secure.getInt(resolver, Settings.Secure.LOCATION_MODE, -1));
        assertEquals(1, Settings.Global.getInt(resolver, "ble_scan_always_enabled", -1));
        assertEquals(1, Settings.System.getInt(resolver, "op_backuprestore_5G_band", -1));

        // This bundle has no extraBool, and the test expects that to turn location off.
        Bundle off = new Bundle();
        off.putString("method", "setLocationEnabled");
        service.setSettingsValues(off);
        assertEquals(Settings.Secure.LOCATION_MODE_OFF, Settings.Secure.getInt(resolver, Settings.Secure.LOCATION_MODE, -1));
    }

    @Test
    public void appliesTheLightPresetTheme() throws Exception {
        // Set to 2 first so the assert below proves that the light preset writes 0 over an
        // existing value.
        Settings.System.putInt(resolver, "origin_oem_black_mode", 2);
        restore("op_customization_theme_style", "0");

        assertEquals(0, OPPresetThemeUtils.getCurrentCustomizationTheme(app));
        assertEquals(0, Settings.System.getInt(resolver, "origin_oem_black_mode", -1));
        assertEquals(0, OPPresetThemeUtils.getCurrentBasicColorMode(app));
        assertEquals(1, OPPresetThemeUtils.getCurrentShape(app));
        assertEquals(0, OPPresetThemeUtils.getCurrentHorizonLight(app));
        // The setting keeps the leading '#' and the system property drops it, yet the enabled
        // theme keeps it.
        assertEquals("#ff2196f3", Settings.System.getString(resolver, "oneplus_accent_color"));
        assertEquals("ff2196f3", SystemProperties.get("persist.sys.theme.accentcolor"));
        // The light preset is expected to enable exactly these three themes and no others.
        assertEquals(themes("oneplus_basiccolor", "white", "oneplus_shape", "circle",
                "oneplus_accentcolor", "#ff2196f3"), new OpTheme(app).getEnabledThemes());
        assertEquals(UiModeManager.MODE_NIGHT_NO, nightMode());
    }

    @Test
    public void appliesTheDarkPresetTheme() throws Exception {
        restore("op_customization_theme_style", "1");

        assertEquals(1, OPPresetThemeUtils.getCurrentCustomizationTheme(app));
        assertEquals(1, OPPresetThemeUtils.getCurrentBasicColorMode(app));
        assertEquals("1", SystemProperties.get("persist.sys.theme.status"));
        assertEquals(2, OPPresetThemeUtils.getCurrentShape(app));
        // The stored horizon-light index is mapped back to its name to check that the dark preset
        // picks "purple".
        assertEquals("purple", OPPresetThemeUtils.getCurrentHorizonLightByIndex(app, OPPresetThemeUtils.getCurrentHorizonLight(app)));
        assertEquals("#ff42a5f5", Settings.System.getString(resolver, "oneplus_accent_color"));
        assertEquals(themes("oneplus_shape", "roundedrect", "oneplus_aodnotification", "purple",
                "oneplus_accentcolor", "#ff42a5f5"), new OpTheme(app).getEnabledThemes());
        assertEquals(UiModeManager.MODE_NIGHT_YES, nightMode());
    }

    @Test
    public void appliesTheColorfulPresetTheme() throws Exception {
        // The dark preset goes first so the asserts show the colorful preset replacing its shape,
        // horizon light, themes and night mode.
        restore("op_customization_theme_style", "1");
        restore("op_customization_theme_style", "2");

        assertEquals(2, Settings.System.getInt(resolver, "origin_oem_black_mode", -1));
        assertEquals(2, OPPresetThemeUtils.getCurrentBasicColorMode(app));
        assertEquals(4, OPPresetThemeUtils.getCurrentShape(app));
        assertEquals(2, OPPresetThemeUtils.getCurrentHorizonLight(app));
        assertEquals("#ff2196f3", Settings.System.getString(resolver, "oneplus_accent_color"));
        assertEquals(themes("oneplus_shape", "squircle", "oneplus_aodnotification", "gold",
                "oneplus_accentcolor", "#ff2196f3"), new OpTheme(app).getEnabledThemes());
        assertEquals(UiModeManager.MODE_NIGHT_NO, nightMode());
    }

    @Test
    public void appliesTheMclPresetTheme() throws Exception {
        restore("op_customization_theme_style", "3");

        assertEquals(1, Settings.System.getInt(resolver, "oem_special_theme", -1));
        assertEquals(1, OPPresetThemeUtils.getCurrentBasicColorMode(app));
        assertEquals(4, OPPresetThemeUtils.getCurrentHorizonLight(app));
        assertEquals("#FFF19116", Settings.System.getString(resolver, "oneplus_accent_color"));
        // The default 0 makes the check fail unless the service wrote -1 itself.
        assertEquals(-1, Settings.System.getInt(resolver, "oem_black_mode_accent_color_index", 0));
        // Here the theme's accent color has no '#', unlike the setting just above.
        assertEquals(themes("oneplus_shape", "circle", "oneplus_aodnotification", "mcl",
                "oneplus_accentcolor", "FFF19116"), new OpTheme(app).getEnabledThemes());
        assertEquals(UiModeManager.MODE_NIGHT_YES, nightMode());
    }

    @Test
    public void setsAndClearsScreenOffGestureBits() throws Exception {
        // Starts the gesture mask at 513, bits 0 and 9.
        Settings.System.putInt(resolver, "oem_acc_blackscreen_gestrue_enable", (1 << 0) | (1 << 9));
        // An empty gesture value and an empty theme style go in together to compare how each key
        // treats an empty value.
        restore("oem_acc_blackscreen_gesture_o", "draw o", "oem_acc_blackscreen_gesture_v", "",
                "op_customization_theme_style", "");

        // The mask is expected to become 576, bits 6 and 9: bit 0 cleared, bit 6 set and bit 9
        // kept.
        assertEquals((1 << 6) | (1 << 9), Settings.System.getInt(resolver, "oem_acc_blackscreen_gestrue_enable", -1));
        assertEquals("draw o", Settings.System.getString(resolver, "oem_acc_blackscreen_gesture_o"));
        assertEquals("", Settings.System.getString(resolver, "oem_acc_blackscreen_gesture_v"));
        // An empty theme style is expected not to be stored, while the empty gesture value above
        // is stored as "".
        assertEquals(null, Settings.System.getString(resolver, "op_customization_theme_style"));

        // Restoring the mask itself with 256 is expected to add bit 8 to the stored bits, giving
        // 832, not to replace them.
        restore("oem_acc_blackscreen_gestrue_enable", String.valueOf(1 << 8));
        assertEquals((1 << 6) | (1 << 8) | (1 << 9), Settings.System.getInt(resolver, "oem_acc_blackscreen_gestrue_enable", -1));
    }

    @Test
    public void restoresASpecialThemeOnlyOnTheLocalEdition() throws Exception {
        // With custom type "SW", a special-theme value whose last field names another edition is
        // expected to be ignored.
        ShadowSystemProperties.override(OpCustomizeSettings.CUSTOM_TYPE_PROPERTY, "SW");
        restore("oem_black_mode", "1,1,MCL");
        assertEquals(null, Settings.System.getString(resolver, "oem_black_mode"));

        // Pre-set so the assert can check that the special theme takes its accent color from this
        // setting.
        Settings.System.putString(resolver, "oem_black_mode_accent_color", "#FF2837");
        restore("oem_black_mode", "1,1,SW");
        // The stored oem_black_mode is expected to hold the middle field of the restored value.
        assertEquals(1, Settings.System.getInt(resolver, "oem_black_mode", -1));
        assertEquals(1, Settings.System.getInt(resolver, "oem_special_theme", -1));
        assertEquals("#FF2837", Settings.System.getString(resolver, "oneplus_accent_color"));
        // The system property gets the accent color without its '#'.
        assertEquals("FF2837", SystemProperties.get("persist.sys.theme.accentcolor"));
        assertEquals(UiModeManager.MODE_NIGHT_YES, nightMode());

        // Ends in "none" rather than the edition and is still applied: mode 2, the default accent
        // color and night mode off.
        restore("oem_black_mode", "0,2,none");
        assertEquals(2, Settings.System.getInt(resolver, "oem_black_mode", -1));
        assertEquals("#2196F3", Settings.System.getString(resolver, "oneplus_accent_color"));
        assertEquals(UiModeManager.MODE_NIGHT_NO, nightMode());
    }
}
