/*
 * Walks the service through a typical session and prints the device state after each step. It
 * binds with BackupApp, toggles a package, restores a settings map, sets location through a bundle
 * and finally sends a restore broadcast. Each step is followed by print, which shows the package
 * state, the listed System settings, two values read for the current user through SettingsNative,
 * and the enabled OpTheme themes, so each step's effect can be read off the output.
 */
package com.ixlalor.backuprestore.remoteservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.Settings;

import com.ixlalor.compat.provider.SettingsNative;
import com.ixlalor.custom.utils.OpCustomizeSettings;
import com.ixlalor.sdk.utils.OpTheme;
import com.ixlalor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.HashMap;
import java.util.Map;

/** The start (see README): a backup app drives the service on the stand-in ROM, printing each step. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreExample {
    /**
     * System settings keys printed after every step, covering the keys the example writes and the
     * ones the theme presets change.
     */
    private static final String[] SYSTEM = {"status_bar_battery_style", "time_12_24", "oem_font_mode",
            "op_customization_theme_style", "oem_black_mode", "oem_special_theme", "oneplus_accent_color",
            "oneplus_shape", "oem_acc_blackscreen_gestrue_enable"};

    @Test
    public void run() throws Exception {
        // The wrapper version is set so code gated on Utils.isWrapperSupport takes its supported
        // path.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        // The custom type "MCL" matches the last field of the oem_black_mode value below, as in
        // the accepted case of AidlServiceTest.
        ShadowSystemProperties.override(OpCustomizeSettings.CUSTOM_TYPE_PROPERTY, "MCL");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        // The package must exist in the shadow package manager for disableApp and enableApp to
        // change its state.
        shadowOf(app.getPackageManager()).installPackage(notes);

        AppService service = BackupApp.bind(app);
        System.out.println("bound AidlService: " + service);

        service.disableApp("com.example.notes");
        print(app, "disableApp(com.example.notes)");
        service.enableApp("com.example.notes");
        print(app, "enableApp(com.example.notes)");

        Map<String, String> settings = new HashMap<>();
        settings.put("status_bar_battery_style", "1");
        settings.put("time_12_24", "24");
        settings.put("oem_font_mode", "2");
        settings.put("op_customization_theme_style", "1");
        // The middle field is the mode expected to be stored, and the last field names the edition
        // the value is for.
        settings.put("oem_black_mode", "1,1,MCL");
        settings.put("oem_acc_blackscreen_gesture_o", "draw o");
        service.restoreSettings(settings);
        print(app, "restoreSettings(" + settings + ")");

        Bundle bundle = new Bundle();
        bundle.putString("method", "setLocationEnabled");
        bundle.putBoolean("extraBool", true);
        service.setSettingsValues(bundle);
        print(app, "setSettingsValues(setLocationEnabled, true)");

        // Pairs are split by "@@" and key from value by "##", giving three settings here.
        String content = "status_bar_battery_style##2@@time_12_24##12@@oem_acc_blackscreen_gesture_v##draw v";
        BackupApp.broadcast(app, content);
        print(app, "broadcast content=" + content);
    }

    /**
     * Builds the whole report in one StringBuilder so each step prints as one block.
     */
    private static void print(Application app, String step) {
        ContentResolver resolver = app.getContentResolver();
        StringBuilder out = new StringBuilder("after " + step + ":\n  package com.example.notes enabled state: "
                + app.getPackageManager().getApplicationEnabledSetting("com.example.notes") + "\n  Settings.System:");
        for (String key : SYSTEM) {
            out.append(' ').append(key).append('=').append(Settings.System.getString(resolver, key));
        }
        // These two values are read through SettingsNative for UserHandle.USER_CURRENT, with -1
        // printed when a key is unset.
        out.append("\n  SettingsNative: System op_custom_horizon_light_animation_style=")
                .append(SettingsNative.SystemNative.getIntForUser(resolver, "op_custom_horizon_light_animation_style", -1, UserHandle.USER_CURRENT))
                .append(" Secure location_mode=")
                .append(SettingsNative.SecureNative.getIntForUser(resolver, Settings.Secure.LOCATION_MODE, -1, UserHandle.USER_CURRENT))
                .append("\n  OpTheme enabled: ").append(new OpTheme(app).getEnabledThemes());
        System.out.println(out);
    }
}
