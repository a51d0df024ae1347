/*
 * Bound service whose binder lets a backup/restore client disable or enable packages, flip a few
 * device toggles, and write a map of saved settings back into Settings.System and related system
 * state. onCreate builds one AidlBinder, which onBind hands to every client, and onDestroy kills
 * the hosting process. restoreSettings walks the map and sends each key through restore. Above P
 * it holds back preset theme, theme mode and font, then applies them last, in that order. Up to P,
 * theme and font changes are written to settings and broadcast to the theme package; later they go
 * through helper utilities and reflection to change night mode, accent color and fonts.
 */
package com.ixlalor.backuprestore.remoteservice;

import android.app.Service;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixlalor.custom.utils.OpCustomizeSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AidlService extends Service {
    // 字体
    private static final String KEY_FONT = "oem_font_mode";
    /**
     * Broadcast action used only on P and below to pass a restored font mode to the theme package.
     */
    private static final String FONT_MODE_ACTION = "android.settings.OEM_FONT_MODE";
    // 主题模式(黑暗模式、特殊主题)
    private static final String KEY_THEME_MODE = "oem_black_mode";
    /**
     * Extra name that carries the theme mode in the pre-Q theme broadcast; it differs from the
     * settings key KEY_THEME_MODE.
     */
    private static final String KEY_THEME_MODE_EXTRA = "oem_theme_mode";
    /**
     * Settings.System flag, 1 when a special theme is active and 0 otherwise; both
     * restorePresetTheme and restoreTheme write it.
     */
    private static final String KEY_THEME_MODE_IS_SPECIAL = "oem_special_theme";
    private static final String THEME_MODE_ACTION = "android.settings.OEM_THEME_MODE";
    // 下面按键事件
    private static final String KEY_BLACK_SCREEN_GESTURE = "oem_acc_blackscreen_gestrue_enable";
    private static final String KEY_ROTATE_SILENT = "oem_acc_sensor_rotate_silent";
    private static final String KEY_THREE_SCREENSHOTS = "oem_acc_sensor_three_finger";
    /**
     * Per-gesture string settings; restore writes the saved string back and also sets or clears
     * that gesture's bit in KEY_BLACK_SCREEN_GESTURE.
     */
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_O = "oem_acc_blackscreen_gesture_o";
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_V = "oem_acc_blackscreen_gesture_v";
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_S = "oem_acc_blackscreen_gesture_s";
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_M = "oem_acc_blackscreen_gesture_m";
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_W = "oem_acc_blackscreen_gesture_w";
    // 指纹相机拍照
    public static final String KEY_FINGERPRINT_LONG_PRESS_CAMERA_SHOT_KEY = "op_fingerprint_long_press_camera_shot";
    // 状态栏电池样式
    private static final String KEY_STATUS_BAR_BATTERY_STYLE = "status_bar_battery_style";
    // 24小时制
    private static final String KEY_IS_24HOUR_FORMAT = "time_12_24";
    /**
     * The only value of KEY_IS_24HOUR_FORMAT broadcast as 24-hour time; every other value is
     * broadcast as 12-hour.
     */
    private static final String HOURS_24 = "24";
    private static final String CLASS_TAG = "OPBackRestoreRemote";
    // 预设主题
    public static final String KEY_PRESET_THEME_STYLE = "op_customization_theme_style";
    /**
     * Values of KEY_PRESET_THEME_STYLE and of the theme mode. restorePresetTheme treats anything
     * other than 0, 1 or 3 as colorful, and restoreThemeForQ handles anything other than 0 or 1
     * like 2.
     */
    public static final int THEME_LIGHT_MODE = 0;
    public static final int THEME_DARK_MODE = 1;
    public static final int THEME_ANDROID_MODE = 2;
    public static final int THEME_MCL_MODE = 3;
    /**
     * Settings.System key written as 1 or 0 by setSettingsValues for the set5GBand method.
     */
    private static final String KEY_SET_5G_BAND = "op_backuprestore_5G_band";
    /**
     * Settings.Global key for always-on BLE scanning, written as 1 or 0.
     */
    private static final String KEY_SET_BLE_SCAN_ENABLE = "ble_scan_always_enabled";
    public static final String METHOD_KEY = "key";
    /**
     * Bundle key holding the boolean for setSettingsValues; when it is absent, false is used.
     */
    public static final String METHOD_EXTRA_BOOL = "extraBool";
    /**
     * The only METHOD_NAME values that setSettingsValues acts on; any other value writes nothing.
     */
    private static final String METHOD_SET_LOCATION = "setLocationEnabled";
    private static final String METHOD_SET_BLE_SCAN = "setBleScanEnabled";
    private static final String METHOD_SET_5G_BAND = "set5GBand";

    /**
     * Bundle key naming which setting setSettingsValues should change.
     */
    public static final String METHOD_NAME = "method";
    /**
     * Accent colors are stored in the accent color setting with the '#' and in the system property
     * without it.
     */
    public static final String ONEPLUS_ACCENT_AVG_COLOR = "#FBC02D";
    public static final String ONEPLUS_ACCENT_SW_COLOR = "#FF2837";
    public static final String ONEPLUS_ACCENT_MCL_COLOR = "#FF9E31";
    public static final String ONEPLUS_ACCENT_DEFAULT_COLOR = "#2196F3";
    /**
     * Special-theme names, compared both with the third field of a saved theme value and with the
     * name derived from the device's custom type; "none" means the device has no special theme.
     */
    public static final String SPECIAL_THEME_AVG = "AVG";
    public static final String SPECIAL_THEME_SW = "SW";
    public static final String SPECIAL_THEME_MCL = "MCL";
    public static final String SPECIAL_THEME_NONE = "none";
    /**
     * Settings.System key for the current accent color, always written in "#RRGGBB" form.
     */
    public static final String ONEPLUS_ACCENT_COLOR = "oneplus_accent_color";
    /**
     * System property for the accent color, set with the '#' removed; for example "#2196F3"
     * becomes "2196F3".
     */
    private static final String KEY_CUSTOM_ACCENT_COLOR = "persist.sys.theme.accentcolor";
    /**
     * Package that receives the pre-Q font and theme broadcasts.
     */
    private static final String OP_THEME_PACKAGE = "com.ixlalor.skin";


    /**
     * Set in onCreate before any bind can happen; onBind returns this same object, so all clients
     * share one binder.
     */
    private AidlBinder mAidlBinder;

    @Override
    public final void onCreate() {
        super.onCreate();
        mAidlBinder = new AidlBinder();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return mAidlBinder;
    }

    /**
     * 服务销毁时结束所在进程。
     */
    @Override
    public final void onDestroy() {
        // Kills the hosting process, so a later bind starts in a fresh process with a new service
        // and binder.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * <p>
     * 应用恢复与服务间的接口实现
     * </p>
     */
    public class AidlBinder extends AppService.Stub {

        /**
         * Disables the whole package with flags 0, then reads the state back only for logging. Any
         * exception from PackageManager, such as one for an unknown package, makes the call return
         * false instead of propagating to the caller.
         */
        @Override
        public boolean disableApp(String packageName) throws RemoteException {
            Log.d(CLASS_TAG, "disableApp:" + packageName);
            try {
                PackageManager pm = getPackageManager();
                pm.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
                int state = pm.getApplicationEnabledSetting(packageName);
                Log.d(CLASS_TAG, "getPackageState:" + state);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        /**
         * Same steps as disableApp but with the enabled state; the result is true whenever no
         * exception is thrown, whatever state is read back.
         */
        @Override
        public boolean enableApp(String packageName) throws RemoteException {
            Log.d(CLASS_TAG, "enableApp:" + packageName);
            try {
                PackageManager pm = getPackageManager();
                pm.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
                int state = pm.getApplicationEnabledSetting(packageName);
                Log.d(CLASS_TAG, "getPackageState:" + state);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        /**
         * Keys and values must be Strings. A ClassCastException, or a NumberFormatException from a
         * malformed value, propagates out and leaves the remaining entries unapplied.
         */
        @Override
        public void restoreSettings(Map map) throws RemoteException {
            Iterator iterator = map.entrySet().iterator();
            // Above P, that is Q and later, three keys are deferred; on P and below every entry is
            // applied in the map's iteration order.
            boolean isNewSdk = (Build.VERSION.SDK_INT > Build.VERSION_CODES.P);
            // An empty string means the key was absent; a key present with an empty value is also
            // skipped later by TextUtils.isEmpty.
            String presetThemeStyle = "";
            String themeMode = "";
            String fontMode = "";
            while (iterator.hasNext()) {
                if (isNewSdk) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();

                    // Android Q及以上：预设主题、主题模式和字体在最后恢复
                    if (key.equals(KEY_PRESET_THEME_STYLE)) {
                        presetThemeStyle = value;
                    } else if (key.equals(KEY_FONT)) {
                        fontMode = value;
                    } else if (key.equals(KEY_THEME_MODE)) {
                        themeMode = value;
                    } else {
                        restore(key, value);
                    }
                } else {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    restore(key, value);
                }
            }

            // Order matters. restorePresetTheme resets the special-theme flag to 0, or 1 for MCL,
            // and restoreTheme then overwrites mode and flag from the saved value, so the saved
            // theme mode has the last word.
            if (isNewSdk) {
                if (!TextUtils.isEmpty(presetThemeStyle)) {
                    Log.d(CLASS_TAG, "restorePresetTheme begin!");
                    // parseInt throws on a non-numeric value, and the exception leaves the theme
                    // and font steps undone.
                    restorePresetTheme(Integer.parseInt(presetThemeStyle));
                    Log.d(CLASS_TAG, "restorePresetTheme done!");
                }

                if (!TextUtils.isEmpty(themeMode)) {
                    Log.d(CLASS_TAG, "restoreTheme begin!");
                    restoreTheme(themeMode);
                    Log.d(CLASS_TAG, "restoreTheme done!");
                }

                if (!TextUtils.isEmpty(fontMode)) {
                    Log.d(CLASS_TAG, "restoreFont begin!");
                    restoreFont(fontMode);
                    Log.d(CLASS_TAG, "restoreFont done!");
                }
            }
        }

        /**
         * Chooses the setting by method name; a missing or unknown name matches no branch and
         * writes nothing. Example: method "setBleScanEnabled" with extraBool true writes 1 to the
         * global BLE scan key.
         */
        @Override
        public void setSettingsValues(Bundle bundle) throws RemoteException {
            String settingMethod = bundle.getString(METHOD_NAME);
            boolean settingValue = bundle.getBoolean(METHOD_EXTRA_BOOL, false);
            ContentResolver contentResolver = getContentResolver();
            Log.d("Marlow", "SettingMethod: " + settingMethod + "SettingValue: " + settingValue);
            if (METHOD_SET_LOCATION.equals(settingMethod)) {
                // true maps to high-accuracy mode and false to off; no other location mode can be
                // set through this call.
                Settings.Secure.putInt(contentResolver,
                        Settings.Secure.LOCATION_MODE,
                        settingValue ? Settings.Secure.LOCATION_MODE_HIGH_ACCURACY :
                                Settings.Secure.LOCATION_MODE_OFF);
            } else if (METHOD_SET_BLE_SCAN.equals(settingMethod)) {
                Settings.Global.putInt(contentResolver,
                        KEY_SET_BLE_SCAN_ENABLE,
                        settingValue ? 1 : 0);
            } else if (METHOD_SET_5G_BAND.equals(settingMethod)) {
                Settings.System.putInt(contentResolver,
                        KEY_SET_5G_BAND,
                        settingValue ? 1 : 0);
            }
        }

        /**
         * Keys without a case fall to default and are dropped silently, so a newly restorable
         * setting needs a case here.
         */
        private void restore(String key, String value) {
            Log.d(CLASS_TAG, "restoreSettings key = " + key + ", value = " + value);
            switch (key) {
                case KEY_STATUS_BAR_BATTERY_STYLE:
                case KEY_ROTATE_SILENT:
                case KEY_THREE_SCREENSHOTS:
                case KEY_FINGERPRINT_LONG_PRESS_CAMERA_SHOT_KEY:
                    // Plain integer settings copied as they are; a non-numeric value throws
                    // NumberFormatException out of restoreSettings.
                    Settings.System.putInt(AidlService.this.getContentResolver(), key, Integer.parseInt(value));
                    break;
                case KEY_BLACK_SCREEN_GESTURE:
                    // Merges rather than overwrites, so bits already set on this device stay set.
                    // Example: a current value of 1 and a saved "64" give 65.
                    int oldKeyValue = Settings.System.getInt(AidlService.this.getContentResolver(), KEY_BLACK_SCREEN_GESTURE, 0);
                    int newKeyValue = oldKeyValue | Integer.parseInt(value);
                    Settings.System.putInt(AidlService.this.getContentResolver(), KEY_BLACK_SCREEN_GESTURE, newKeyValue);
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_O:
                case OEM_ACC_BLACKSCREEN_GESTURE_V:
                case OEM_ACC_BLACKSCREEN_GESTURE_S:
                case OEM_ACC_BLACKSCREEN_GESTURE_M:
                case OEM_ACC_BLACKSCREEN_GESTURE_W:
                    // A null value skips the key. An empty string clears the gesture's bit, a
                    // non-empty one sets it, and in both cases the string itself is stored.
                    // Because the mask key is merged by OR while these keys change single bits,
                    // the final mask depends on which entries the iterator visits last.
                    if (value != null) {
                        if (value.equals("")) {
                            setBlackGestureWhenValueEmpty(key);
                        } else {
                            setBlackGesture(key);
                        }
                        Settings.System.putString(AidlService.this.getContentResolver(), key, value);
                    }
                    break;
                case KEY_IS_24HOUR_FORMAT:
                    restoreIs24HourFormat(value);
                    break;
                // On Q and later restoreSettings never sends these three keys here, so these cases
                // run only on P and below.
                case KEY_THEME_MODE:
                    restoreTheme(value);
                    break;
                case KEY_PRESET_THEME_STYLE:
                    // On P and below restorePresetTheme returns at once, so a saved preset style
                    // has no effect there.
                    restorePresetTheme(Integer.parseInt(value));
                    break;
                case KEY_FONT:
                    restoreFont(value);
                    break;
                default:
                    break;
            }
        }

        /**
         * Writes the font mode first. On P and below it then broadcasts the mode to the theme
         * package; on Q and later restoreFontOnAndroidQ writes the same setting again and applies
         * the font through reflection.
         */
        private void restoreFont(String value) {
            Settings.System.putInt(getContentResolver(), KEY_FONT, Integer.parseInt(value));
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                sendBroadcastForFont(Integer.parseInt(value));
            } else {
                restoreFontOnAndroidQ(value);
            }
        }

        private void restoreFontOnAndroidQ(String value) {
            Settings.System.putInt(getContentResolver(), KEY_FONT, Integer.parseInt(value));
            HashMap<String, String> map = new HashMap<>();
            // Single-entry map passed to enableTheme, holding the raw saved font value under the
            // dynamic font entry.
            map.put("oneplus_dynamicfont", value);
            Class<?> classOpTheme;
            Object objOpTheme;
            try {
                // Loaded by reflection, so on a device without this class the stack trace is
                // printed and the font setting stays written but is not applied.
                classOpTheme = Class.forName("com.ixlalor.sdk.utils.OpTheme");
                objOpTheme = classOpTheme.getDeclaredConstructor(Context.class).newInstance(AidlService.this);
                Method methodEnableTheme = classOpTheme.getMethod("enableTheme", HashMap.class);
                methodEnableTheme.invoke(objOpTheme, map);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        /**
         * Otherwise the special flag is reset to 0 before the style is applied, and only MCL (3)
         * raises it back to 1. Any value other than 0, 1 and 3, such as 2, selects colorful
         * themes.
         */
        private void restorePresetTheme(int value) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                return;
            }
            Settings.System.putInt(getContentResolver(), KEY_PRESET_THEME_STYLE, value);
            Settings.System.putInt(getContentResolver(),
                    KEY_THEME_MODE_IS_SPECIAL,
                    0);
            if (value == THEME_DARK_MODE) {
                OPPresetThemeUtils.enableDarkThemes(AidlService.this);
            } else if (value == THEME_LIGHT_MODE) {
                OPPresetThemeUtils.enableLightThemes(AidlService.this);
            } else if (value == THEME_MCL_MODE) {
                OPPresetThemeUtils.enableMclThemes(AidlService.this);
                Settings.System.putInt(getContentResolver(),
                        KEY_THEME_MODE_IS_SPECIAL,
                        1);
            } else {
                OPPresetThemeUtils.enableColorfulThemes(AidlService.this);
            }
            Log.d(CLASS_TAG, "restorePresetTheme " + value);
        }

        /**
         * Stores the saved string as it is, then broadcasts ACTION_TIME_CHANGED with the 24-hour
         * extra set to 1 only for exactly "24"; "12" or null gives 0.
         */
        private void restoreIs24HourFormat(String value) {
            Settings.System.putString(getContentResolver(), KEY_IS_24HOUR_FORMAT, value);
            boolean is24Hour = HOURS_24.equals(value);
            // 广播时间格式变更
            Intent it = new Intent(Intent.ACTION_TIME_CHANGED);
            // Also delivers to receivers of apps that are not running in the foreground.
            it.addFlags(Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND);
            it.putExtra(Intent.EXTRA_TIME_PREF_24_HOUR_FORMAT,
                    is24Hour ? 1 : 0);
            sendBroadcast(it);
            Log.d(CLASS_TAG, "sendBroadcast TIME_PREF_24_HOUR_FORMAT");
        }

        /**
         * Clears this gesture's bit in KEY_BLACK_SCREEN_GESTURE; the bit numbers must stay in step
         * with setBlackGesture.
         */
        private void setBlackGestureWhenValueEmpty(String key) {
            int bit;
            switch (key) {
                case OEM_ACC_BLACKSCREEN_GESTURE_O:
                    bit = 6;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_V:
                    bit = 0;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_S:
                    bit = 8;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_M:
                    bit = 9;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_W:
                    bit = 10;
                    break;
                default:
                    bit = -1;
                    break;
            }
            // 低16位掩码，清除对应手势位
            int lowMask = 0xFFFF;
            // The mask keeps only the low 16 bits minus the gesture bit, so bits 16 and above are
            // cleared as well. Example for S (bit 8): 0xFFFF ^ 0x100 = 0xFEFF, and an old value of
            // 0x0141 becomes 0x0041. An unknown key gives 0xFFFF.
            int keyMask = bit < 0 ? lowMask : lowMask ^ (1 << bit);
            int oldKeyValue = Settings.System.getInt(AidlService.this.getContentResolver(), KEY_BLACK_SCREEN_GESTURE, 0);
            int newKeyValue = oldKeyValue & keyMask;
            Settings.System.putInt(AidlService.this.getContentResolver(), KEY_BLACK_SCREEN_GESTURE, newKeyValue);
        }

        /**
         * Sets one gesture bit; an unknown key adds 0 and writes the mask back unchanged.
         */
        private void setBlackGesture(String key) {
            int bit;
            switch (key) {
                case OEM_ACC_BLACKSCREEN_GESTURE_O:
                    bit = 6;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_V:
                    bit = 0;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_S:
                    bit = 8;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_M:
                    bit = 9;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_W:
                    bit = 10;
                    break;
                default:
                    bit = -1;
                    break;
            }
            // Example for O (bit 6): 1 << 6 is 64, so an old value of 1 becomes 65.
            int bitValue = bit < 0 ? 0 : 1 << bit;

            int oldKeyValue = Settings.System.getInt(AidlService.this.getContentResolver(), KEY_BLACK_SCREEN_GESTURE, 0);
            int newKeyValue = bitValue | oldKeyValue;
            Settings.System.putInt(AidlService.this.getContentResolver(), KEY_BLACK_SCREEN_GESTURE, newKeyValue);
        }

        /**
         * Expects "flag,mode,name", for example "1,1,SW", meaning special flag 1, dark mode and
         * the SW theme. Any other field count is ignored silently, and a non-numeric flag or mode
         * throws NumberFormatException.
         */
        private void restoreTheme(String value) {
            String[] content = value.split(",");
            if (content != null && content.length == 3) {
                int specialThemeFlag = Integer.parseInt(content[0]);
                int themeMode = Integer.parseInt(content[1]);
                String specialThemeName = content[2];
                Log.d(CLASS_TAG, "restoreTheme specialThemeFlag = " + specialThemeFlag +
                        ", themeMode = " + themeMode + ", specialThemeName = " + specialThemeName);

                boolean isSpecialTheme = (specialThemeFlag == 1);
                String localSupportSpecialTheme = getLocalSupportSpecialTheme();
                Log.d(CLASS_TAG, "restoreTheme isSpecialTheme = " + isSpecialTheme
                        + ", localSupportSpecialTheme = " + localSupportSpecialTheme);
                // A special theme is restored only when its name matches the device's own; a saved
                // "1,1,SW" on a device reporting "none" returns here with nothing written.
                // Non-special values are restored whatever name they carry.
                if (isSpecialTheme && !specialThemeName.equals(localSupportSpecialTheme)) {
                    Log.d(CLASS_TAG, "no need to restore theme, return..");
                    return;
                }

                // Mode and flag are stored before the SDK branch, so both paths run with them
                // already written.
                Settings.System.putInt(getContentResolver(), KEY_THEME_MODE, themeMode);
                Settings.System.putInt(getContentResolver(), KEY_THEME_MODE_IS_SPECIAL,
                        specialThemeFlag);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    sendBroadcastForTheme(specialThemeFlag, localSupportSpecialTheme, themeMode);
                } else {
                    restoreThemeForQ(themeMode);
                }
            }
        }

        /**
         * in Android Q, to change dark mode forced and accent color.
         */
        private void restoreThemeForQ(int themeMode) {
            // Dark mode switches night mode on and records the basic color mode. It then copies
            // the dark-mode accent color setting into the accent color key for the current user
            // and into the system property.
            if (themeMode == THEME_DARK_MODE) {
                enableDarkTheme(true);
                OPPresetThemeUtils.setCurrentBasicColorMode(AidlService.this, THEME_DARK_MODE);

                // update accent color
                String accentColor = Settings.System.getString(getContentResolver(),
                        "oem_black_mode_accent_color");
                // putStringForUser and getCurrentUser are both reached by reflection; the result
                // of the inner call is passed as the int user argument.
                OPReflectUtils.invokeMethodWithParams(
                        null,
                        "android.provider.Settings$System",
                        "putStringForUser",
                        // the method's params
                        new Class[]{ContentResolver.class, String.class, String.class, int.class},
                        // value of above params
                        new Object[]{getContentResolver(), ONEPLUS_ACCENT_COLOR, accentColor,
                                OPReflectUtils.invokeMethodWithNoParams(null,
                                        "android.app.ActivityManager",
                                        "getCurrentUser")});

                // Removes '#' to get the property form; a null or empty accent color is passed on
                // unchanged.
                if (!TextUtils.isEmpty(accentColor)) {
                    accentColor = accentColor.replace("#", "");
                }
                OPReflectUtils.invokeMethodWithParams(
                        null,
                        "android.os.SystemProperties",
                        "set",
                        // the method's params
                        new Class[]{String.class, String.class},
                        // value of above params
                        new String[]{KEY_CUSTOM_ACCENT_COLOR, accentColor});
            } else if (themeMode == THEME_LIGHT_MODE) {
                // Light mode sets origin_oem_black_mode to 0 when it is not 0 already, then turns
                // night mode off.
                int oemBlackMode = Settings.System.getInt(getContentResolver(), "origin_oem_black_mode", 0);
                if (oemBlackMode != 0) {
                    Settings.System.putInt(getContentResolver(), "origin_oem_black_mode", 0);
                }

                OPPresetThemeUtils.setCurrentBasicColorMode(AidlService.this, THEME_LIGHT_MODE);
                enableDarkTheme(false);

                // update accent color
                String accentColor = Settings.System.getString(getContentResolver(),
                        "oem_white_mode_accent_color");
                OPReflectUtils.invokeMethodWithParams(
                        null,
                        "android.provider.Settings$System",
                        "putStringForUser",
                        // the method's params
                        new Class[]{ContentResolver.class, String.class, String.class, int.class},
                        // value of above params
                        new Object[]{getContentResolver(), ONEPLUS_ACCENT_COLOR, accentColor,
                                OPReflectUtils.invokeMethodWithNoParams(null,
                                        "android.app.ActivityManager",
                                        "getCurrentUser")});

                if (!TextUtils.isEmpty(accentColor)) {
                    accentColor = accentColor.replace("#", "");
                }
                OPReflectUtils.invokeMethodWithParams(
                        null,
                        "android.os.SystemProperties",
                        "set",
                        // the method's params
                        new Class[]{String.class, String.class},
                        // value of above params
                        new String[]{KEY_CUSTOM_ACCENT_COLOR, accentColor});
            } else {
                // Any mode other than 0 or 1 is handled as THEME_ANDROID_MODE:
                // origin_oem_black_mode becomes 2, night mode goes off, and the accent color is
                // always the default rather than read from a setting.
                int oemBlackMode = Settings.System.getInt(getContentResolver(), "origin_oem_black_mode", 0);
                if (oemBlackMode != THEME_ANDROID_MODE) {
                    Settings.System.putInt(getContentResolver(), "origin_oem_black_mode", THEME_ANDROID_MODE);
                }

                OPPresetThemeUtils.setCurrentBasicColorMode(AidlService.this, THEME_ANDROID_MODE);
                enableDarkTheme(false);

                // update accent color with the default color "#2196F3".
                OPReflectUtils.invokeMethodWithParams(
                        null,
                        "android.provider.Settings$System",
                        "putStringForUser",
                        // the method's params
                        new Class[]{ContentResolver.class, String.class, String.class, int.class},
                        // value of above params
                        new Object[]{getContentResolver(), ONEPLUS_ACCENT_COLOR, ONEPLUS_ACCENT_DEFAULT_COLOR,
                                OPReflectUtils.invokeMethodWithNoParams(null,
                                        "android.app.ActivityManager",
                                        "getCurrentUser")});

                // Never empty, so the property always becomes "2196F3".
                String accentColor = ONEPLUS_ACCENT_DEFAULT_COLOR;
                if (!TextUtils.isEmpty(accentColor)) {
                    accentColor = accentColor.replace("#", "");
                }
                OPReflectUtils.invokeMethodWithParams(
                        null,
                        "android.os.SystemProperties",
                        "set",
                        // the method's params
                        new Class[]{String.class, String.class},
                        // value of above params
                        new String[]{KEY_CUSTOM_ACCENT_COLOR, accentColor});
            }
        }

        /**
         * Uses MODE_NIGHT_YES for dark and MODE_NIGHT_NO otherwise, never automatic; it needs
         * getSystemService to return a UiModeManager.
         */
        private void enableDarkTheme(boolean enable) {
            final UiModeManager uiModeManager = AidlService.this.getSystemService(UiModeManager.class);
            uiModeManager.setNightMode(enable ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO);
        }

        /**
         * Turns the device's custom type into the name used in saved theme values; any type other
         * than SW, AVG or MCL, including null, gives "none".
         */
        private String getLocalSupportSpecialTheme() {
            String localSupportSpecialTheme = SPECIAL_THEME_NONE;
            OpCustomizeSettings.CUSTOM_TYPE customType = OpCustomizeSettings.getCustomType();
            if (OpCustomizeSettings.CUSTOM_TYPE.SW.equals(customType)) {
                localSupportSpecialTheme = SPECIAL_THEME_SW;
            } else if (OpCustomizeSettings.CUSTOM_TYPE.AVG.equals(customType)) {
                localSupportSpecialTheme = SPECIAL_THEME_AVG;
            } else if (OpCustomizeSettings.CUSTOM_TYPE.MCL.equals(customType)) {
                localSupportSpecialTheme = SPECIAL_THEME_MCL;
            }
            Log.d(CLASS_TAG, "getLocalSupportSpecialTheme = " + localSupportSpecialTheme);
            return localSupportSpecialTheme;
        }

        /**
         * Broadcast sent only to the theme package with foreground priority, carrying the font
         * mode as an int.
         */
        private void sendBroadcastForFont(int value) {
            Intent intent = new Intent(FONT_MODE_ACTION);
            intent.setPackage(OP_THEME_PACKAGE);
            intent.putExtra(KEY_FONT, value);
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            AidlService.this.sendBroadcast(intent);
            Log.d(CLASS_TAG, "sendBroadcastForFont value = " + value);
        }


        /**
         * Pre-Q path. Before the theme broadcast goes out, the accent color setting and property
         * are set to the device's special-theme color, or to the default when the saved theme is
         * not special. A special theme on a device reporting "none" writes no color and only sends
         * the broadcast.
         */
        private void sendBroadcastForTheme(int specialTheme, String localSupportSpecialTheme, int themeMode) {
            boolean isSpecialTheme = (specialTheme == 1);
            Log.d(CLASS_TAG, "sendBroadcastForTheme isSpecialTheme = " + isSpecialTheme);

            Intent intent = new Intent(THEME_MODE_ACTION);
            intent.setPackage(OP_THEME_PACKAGE);
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            intent.putExtra(KEY_THEME_MODE_EXTRA, themeMode);
            // Receivers get the mode under oem_theme_mode and the special flag as a boolean rather
            // than the raw int.
            intent.putExtra("special_theme", isSpecialTheme);

            if (isSpecialTheme) {
                if (SPECIAL_THEME_SW.equals(localSupportSpecialTheme)) {
                    Settings.System.putString(getContentResolver(), ONEPLUS_ACCENT_COLOR,
                            ONEPLUS_ACCENT_SW_COLOR);
                    OPReflectUtils.invokeMethodWithParams(
                            null,
                            "android.os.SystemProperties",
                            "set",
                            // the method's params
                            new Class[]{String.class, String.class},
                            // value of above params
                            new String[]{KEY_CUSTOM_ACCENT_COLOR,
                                    ONEPLUS_ACCENT_SW_COLOR.replace("#", "")});
                    Log.d(CLASS_TAG, "sendBroadcastForTheme KEY_CUSTOM_ACCENT_COLOR SW");
                } else if (SPECIAL_THEME_AVG.equals(localSupportSpecialTheme)) {
                    Settings.System.putString(getContentResolver(), ONEPLUS_ACCENT_COLOR,
                            ONEPLUS_ACCENT_AVG_COLOR);
                    OPReflectUtils.invokeMethodWithParams(
                            null,
                            "android.os.SystemProperties",
                            "set",
                            // the method's params
                            new Class[]{String.class, String.class},
                            // value of above params
                            new String[]{KEY_CUSTOM_ACCENT_COLOR,
                                    ONEPLUS_ACCENT_AVG_COLOR.replace("#", "")});
                    Log.d(CLASS_TAG, "sendBroadcastForTheme KEY_CUSTOM_ACCENT_COLOR AVG");
                } else if (SPECIAL_THEME_MCL.equals(localSupportSpecialTheme)) {
                    Settings.System.putString(getContentResolver(), ONEPLUS_ACCENT_COLOR,
                            ONEPLUS_ACCENT_MCL_COLOR);
                    OPReflectUtils.invokeMethodWithParams(
                            null,
                            "android.os.SystemProperties",
                            "set",
                            // the method's params
                            new Class[]{String.class, String.class},
                            // value of above params
                            new String[]{KEY_CUSTOM_ACCENT_COLOR,
                                    ONEPLUS_ACCENT_MCL_COLOR.replace("#", "")});
                    Log.d(CLASS_TAG, "sendBroadcastForTheme KEY_CUSTOM_ACCENT_COLOR MCL");
                }
            } else {
                Settings.System.putString(getContentResolver(), ONEPLUS_ACCENT_COLOR,
                        ONEPLUS_ACCENT_DEFAULT_COLOR);
                OPReflectUtils.invokeMethodWithParams(
                        null,
                        "android.os.SystemProperties",
                        "set",
                        // the method's params
                        new Class[]{String.class, String.class},
                        // value of above params
                        new String[]{KEY_CUSTOM_ACCENT_COLOR,
                                ONEPLUS_ACCENT_DEFAULT_COLOR.replace("#", "")});
                Log.d(CLASS_TAG, "sendBroadcastForTheme KEY_CUSTOM_ACCENT_COLOR default");
            }
            // Sent last, after the accent color is stored, so receivers read the new color when
            // they react.
            AidlService.this.sendBroadcast(intent);
            Log.d(CLASS_TAG, "sendBroadcastForTheme specialTheme = " + specialTheme +
                    ", themeMode = " + themeMode);
        }
    }
}
