/*
 * Receives a broadcast carrying a flattened key/value string of backed-up settings and writes each
 * value back into system settings, system properties and theme services. onReceive parses the
 * "content" extra with string2Map, then restoreSettings walks the entries. Most keys go straight
 * to restore, while preset theme, theme mode, font and the five per-gesture keys are held back and
 * applied after the loop in a fixed order. Theme and font restoration branch on the SDK level:
 * broadcasts to the theme package up to P, and reflective or UiModeManager calls on Q and R. The
 * five gesture keys also set or clear one bit each in a shared gesture bitmask by
 * read-modify-write.
 */
package com.ixlalor.backuprestore.remoteservice;

import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixlalor.compat.util.OpThemeNative;
import com.ixlalor.custom.utils.OpCustomizeSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance state: every method reads and writes only system settings, system properties
 * and the passed Context, so a fresh receiver per broadcast behaves the same.
 */
public class RestoreSettingsReceiver extends BroadcastReceiver {
    private static final String CLASS_TAG = "RestoreSettingsReceiver";
    /**
     * Restored from a backup string of three comma-separated parts (special-theme flag, theme
     * mode, special-theme name), for example "1,1,MCL"; see restoreTheme.
     */
    private static final String KEY_THEME_MODE = "oem_black_mode";
    /**
     * Written as the raw flag alongside the theme mode; restorePresetTheme also sets it to 0
     * before the MCL enable step and to 1 after it.
     */
    private static final String KEY_THEME_MODE_IS_SPECIAL = "oem_special_theme";
    private static final String KEY_THEME_MODE_EXTRA = "oem_theme_mode";
    /**
     * System property that receives the accent color with its '#' removed.
     */
    private static final String KEY_CUSTOM_ACCENT_COLOR = "persist.sys.theme.accentcolor";
    public static final String ONEPLUS_ACCENT_COLOR = "oneplus_accent_color";

    private static final String KEY_FONT = "oem_font_mode";
    /**
     * Actions for the broadcasts sent to the theme package on P and earlier.
     */
    private static final String FONT_MODE_ACTION = "android.settings.OEM_FONT_MODE";
    private static final String THEME_MODE_ACTION = "android.settings.OEM_THEME_MODE";
    private static final String KEY_STATUS_BAR_BATTERY_STYLE = "status_bar_battery_style";
    private static final String KEY_THREE_SCREENSHOTS = "oem_acc_sensor_three_finger";
    /**
     * Integer bitmask in which each of the five letter gestures owns one bit; setBlackGesture
     * holds the bit positions.
     */
    private static final String KEY_BLACK_SCREEN_GESTURE = "oem_acc_blackscreen_gestrue_enable"; //黑屏手势
    /**
     * Each of these five keys holds a string for one drawn gesture. An empty value clears that
     * gesture's bit in the bitmask, and any other value sets it.
     */
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_W = "oem_acc_blackscreen_gesture_w";
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_V = "oem_acc_blackscreen_gesture_v";
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_S = "oem_acc_blackscreen_gesture_s";
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_M = "oem_acc_blackscreen_gesture_m";
    private static final String OEM_ACC_BLACKSCREEN_GESTURE_O = "oem_acc_blackscreen_gesture_o";
    /**
     * Stored as the raw string; only exactly "24" counts as 24-hour when the time broadcast is
     * built.
     */
    private static final String KEY_IS_24HOUR_FORMAT = "time_12_24";
    private static final String HOURS_24 = "24";

    private static final String KEY_ROTATE_SILENT = "oem_acc_sensor_rotate_silent"; // 翻转静音

    public static final String KEY_FINGERPRINT_LONG_PRESS_CAMERA_SHOT_KEY = "op_fingerprint_long_press_camera_shot";

    public static final String KEY_PRESET_THEME_STYLE = "op_customization_theme_style";

    /**
     * Theme mode codes stored in the theme-mode and preset-style settings; restoreThemeForR treats
     * only THEME_DARK_MODE as dark.
     */
    public static final int THEME_LIGHT_MODE = 0;
    public static final int THEME_DARK_MODE = 1;
    public static final int THEME_ANDROID_MODE = 2;
    public static final int THEME_MCL_MODE = 3;

    /**
     * Receiver package for both broadcasts; the intents are limited to it with setPackage.
     */
    private static final String OP_THEME_PACKAGE = "com.ixlalor.skin";
    /**
     * Names compared against the third part of a backed-up theme value and against the result of
     * getLocalSupportSpecialTheme.
     */
    public static final String SPECIAL_THEME_NONE = "none";
    public static final String SPECIAL_THEME_SW = "SW";
    public static final String SPECIAL_THEME_AVG = "AVG";
    public static final String SPECIAL_THEME_MCL = "MCL";

    /**
     * Accent colors are written with '#' into the setting and without it into the system property.
     */
    public static final String ONEPLUS_ACCENT_DEFAULT_COLOR = "#2196F3";
    public static final String ONEPLUS_ACCENT_MCL_COLOR = "#FF9E31";
    public static final String ONEPLUS_ACCENT_SW_COLOR = "#FF2837";
    public static final String ONEPLUS_ACCENT_AVG_COLOR = "#FBC02D";

    /**
     * A missing or empty "content" extra yields an empty map, so nothing is restored. A
     * non-numeric value for an integer key throws NumberFormatException, which nothing in this
     * class catches.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // get from intent
        String content = intent.getStringExtra("content");
        Log.d(CLASS_TAG, "onReceive content = " + content);
        Map<String, String> map = string2Map(content);
        restoreSettings(context, map);
    }

    /**
     * HashMap gives no iteration order, so the order-sensitive keys are only captured during the
     * loop and applied afterwards: preset theme, then theme mode, then font, then the gestures V,
     * O, S, M, W. The gesture steps read-modify-write the shared bitmask, so running them after
     * the loop puts their bit changes on top of whatever bitmask the loop restored through the
     * default branch.
     */
    private void restoreSettings(Context context, Map<String, String> map) {
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        // True strictly above P, that is Q and later. On P and earlier the preset theme, theme
        // mode and font entries are dropped, because their cases match but assign nothing.
        boolean isNewSdk = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
        String presetThemeStyle = "";
        String blackModeStyle = "";
        String fontStyle = "";
        // Null marks a gesture key absent from the backup. An empty string is a present value that
        // clears the gesture's bit, so the two must stay distinct.
        String gestureV = null;
        String gestureO = null;
        String gestureS = null;
        String gestureM = null;
        String gestureW = null;
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            Log.i(CLASS_TAG, "Key: " + key + ",Value: " + value);
            switch (key) {
                // restore preset theme
                case KEY_PRESET_THEME_STYLE:
                    if (isNewSdk) {
                        presetThemeStyle = value;
                    }
                    break;

                // restore black mode
                case KEY_THEME_MODE:
                    if (isNewSdk) {
                        blackModeStyle = value;
                    }
                    break;

                // restore fonts style
                case KEY_FONT:
                    if (isNewSdk) {
                        fontStyle = value;
                    }
                    break;

                case OEM_ACC_BLACKSCREEN_GESTURE_O:
                    Log.i(CLASS_TAG, "drawOGesture");
                    gestureO = value;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_V:
                    Log.i(CLASS_TAG, "drawVGesture");
                    gestureV = value;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_S:
                    Log.i(CLASS_TAG, "drawSGesture");
                    gestureS = value;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_M:
                    Log.i(CLASS_TAG, "drawMGesture");
                    gestureM = value;
                    break;
                case OEM_ACC_BLACKSCREEN_GESTURE_W:
                    Log.i(CLASS_TAG, "drawWGesture");
                    gestureW = value;
                    break;
                    // restore other settings
                default:
                    restore(context, key, value);
                    break;
            }
        }
        if (isNewSdk) {
            // The preset theme is applied only on exactly Q, even though it is captured on every
            // SDK above P. Integer.parseInt throws on a non-numeric value.
            if (!TextUtils.isEmpty(presetThemeStyle) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                Log.d(CLASS_TAG, "restorePresetTheme begin!");
                restorePresetTheme(context, Integer.parseInt(presetThemeStyle));
                Log.d(CLASS_TAG, "restorePresetTheme done!");
            }

            // restoreTheme writes the special-theme flag again, so its value replaces the one
            // restorePresetTheme just wrote.
            if (!TextUtils.isEmpty(blackModeStyle)) {
                Log.d(CLASS_TAG, "restoreTheme begin!");
                restoreTheme(context, blackModeStyle);
                Log.d(CLASS_TAG, "restoreTheme done!");
            }

            if (!TextUtils.isEmpty(fontStyle)) {
                Log.d(CLASS_TAG, "restoreFont begin!");
                restoreFont(context, fontStyle);
                Log.d(CLASS_TAG, "restoreFont done!");
            }
        }

        // Each gesture goes through restore, which flips the gesture's bit and then stores the
        // string under the gesture key.
        if (gestureV != null) {
            Log.d(CLASS_TAG, "restoreGestureV begin!");
            restore(context, OEM_ACC_BLACKSCREEN_GESTURE_V, gestureV);
            Log.d(CLASS_TAG, "restoreGestureV done!");
        }
        if (gestureO != null) {
            Log.d(CLASS_TAG, "restoreGestureO begin!");
            restore(context, OEM_ACC_BLACKSCREEN_GESTURE_O, gestureO);
            Log.d(CLASS_TAG, "restoreGestureO done!");
        }
        if (gestureS != null) {
            Log.d(CLASS_TAG, "restoreGestureS begin!");
            restore(context, OEM_ACC_BLACKSCREEN_GESTURE_S, gestureS);
            Log.d(CLASS_TAG, "restoreGestureS done!");
        }
        if (gestureM != null) {
            Log.d(CLASS_TAG, "restoreGestureM begin!");
            restore(context, OEM_ACC_BLACKSCREEN_GESTURE_M, gestureM);
            Log.d(CLASS_TAG, "restoreGestureM done!");
        }
        if (gestureW != null) {
            Log.d(CLASS_TAG, "restoreGestureW begin!");
            restore(context, OEM_ACC_BLACKSCREEN_GESTURE_W, gestureW);
            Log.d(CLASS_TAG, "restoreGestureW done!");
        }
    }

    /**
     * Dispatches one entry by key and silently ignores unknown keys. Integer keys use
     * Integer.parseInt, so an empty or non-numeric value throws.
     */
    private void restore(Context context, String key, String value) {
        Log.d(CLASS_TAG, "restoreSettings key = " + key + ", value = " + value);
        switch (key) {
            // These four keys are stored unchanged as integers under the same name; for example
            // "1" becomes 1.
            case KEY_STATUS_BAR_BATTERY_STYLE:
            case KEY_THREE_SCREENSHOTS:
            case KEY_FINGERPRINT_LONG_PRESS_CAMERA_SHOT_KEY:
            case KEY_ROTATE_SILENT:
                Settings.System.putInt(context.getContentResolver(),
                        key, Integer.parseInt(value));
                break;

            // Restores the whole gesture bitmask at once; the per-gesture keys later adjust single
            // bits of it.
            case KEY_BLACK_SCREEN_GESTURE:
                Settings.System.putInt(
                        context.getContentResolver(),
                        KEY_BLACK_SCREEN_GESTURE,
                        Integer.parseInt(value));
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_O:
            case OEM_ACC_BLACKSCREEN_GESTURE_V:
            case OEM_ACC_BLACKSCREEN_GESTURE_M:
            case OEM_ACC_BLACKSCREEN_GESTURE_W:
            case OEM_ACC_BLACKSCREEN_GESTURE_S:
                // A null value writes nothing: neither the bit nor the string.
                if (null != value) {
                    if (value.equals("")) {
                        // clear this gesture's enable bit
                        setBlackGestureWhenValueEmpty(context, key);
                    } else {
                        // set this gesture's enable bit
                        setBlackGesture(context, key);
                    }

                    // The gesture string is stored after the bit is updated, including when it is
                    // empty.
                    Settings.System.putString(
                            context.getContentResolver(),
                            key,
                            value);
                }
                break;

            case KEY_THEME_MODE:
                restoreTheme(context, value);
                break;

            case KEY_FONT:
                restoreFont(context, value);
                break;

            case KEY_IS_24HOUR_FORMAT:
                restoreIs24HourFormat(context, value);
                break;
            case KEY_PRESET_THEME_STYLE:
                restorePresetTheme(context, Integer.parseInt(value));
                break;
            default:
                break;
        }
    }

    /**
     * Writes the font integer first on every SDK, then applies it per version: a broadcast to the
     * theme package up to P, reflective OpTheme on Q, and OpThemeNative on R. Above R only the
     * setting changes.
     */
    private void restoreFont(Context context, String value) {

        // get from map
        Settings.System.putInt(context.getContentResolver(),
                KEY_FONT, Integer.parseInt(value));

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            sendBroadcastForFont(context, Integer.parseInt(value));
        }  else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            restoreFontOnAndroidQ(context, value);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            restoreFontOnAndroidR(context, value);
        }
    }

    /**
     * Writes the setting again, after restoreFont already did, and passes
     * OpThemeNative.enableTheme a one-entry map from a font package key to the value.
     */
    private void restoreFontOnAndroidR(Context context, String value) {
        Settings.System.putInt(context.getContentResolver(), KEY_FONT, Integer.parseInt(value));
        HashMap<String, String> packages = new HashMap<>();
        packages.put("oneplus_dynamicfont", value);
        OpThemeNative.enableTheme(context, packages);
    }

    /**
     * Loads the OpTheme class by name at run time, constructs it with the Context and invokes its
     * enableTheme(HashMap) method with a one-entry map.
     */
    private void restoreFontOnAndroidQ(Context context, String value) {
        Settings.System.putInt(context.getContentResolver(), KEY_FONT, Integer.parseInt(value));
        HashMap<String, String> packages = new HashMap<String, String>();
        packages.put("oneplus_dynamicfont", value);
        try {
            Class opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opTheme = opThemeConstructor.newInstance(context);
            Method enableTheme = opThemeClass.getMethod("enableTheme", HashMap.class);
            enableTheme.invoke(opTheme, packages);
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
     * Does nothing on P and earlier. Dark, light, THEME_ANDROID_MODE and any unrecognised number
     * all store that number and clear the special flag; for example 7 is stored as 7.
     */
    private void restorePresetTheme(Context cxt, int theme) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return;
        }
        switch (theme) {
            case THEME_DARK_MODE:
                Settings.System.putInt(cxt.getContentResolver(), KEY_PRESET_THEME_STYLE, theme);
                Settings.System.putInt(cxt.getContentResolver(), KEY_THEME_MODE_IS_SPECIAL, 0);
                break;
            case THEME_LIGHT_MODE:
                Settings.System.putInt(cxt.getContentResolver(), KEY_PRESET_THEME_STYLE, theme);
                Settings.System.putInt(cxt.getContentResolver(), KEY_THEME_MODE_IS_SPECIAL, 0);
                break;
            // MCL is applied only when the device itself reports MCL. Otherwise nothing is written
            // at all, not even the preset style.
            case THEME_MCL_MODE:
                String localSupportSpecialTheme = getLocalSupportSpecialTheme();
                Log.d(CLASS_TAG, "localSupportSpecialTheme is " + localSupportSpecialTheme);
                if (localSupportSpecialTheme.equals(SPECIAL_THEME_MCL)) {
                    // The special flag is 0 while enableMclThemes runs and is set to 1 only after
                    // it returns.
                    Settings.System.putInt(cxt.getContentResolver(), KEY_PRESET_THEME_STYLE, theme);
                    Settings.System.putInt(cxt.getContentResolver(), KEY_THEME_MODE_IS_SPECIAL, 0);
                    OPPresetThemeUtils.enableMclThemes(cxt);
                    Settings.System.putInt(cxt.getContentResolver(), KEY_THEME_MODE_IS_SPECIAL, 1);
                } else {
                    Log.d(CLASS_TAG, "localSupportSpecialTheme is " + localSupportSpecialTheme + ", not MCL");
                }
                break;
            case THEME_ANDROID_MODE:
            default:
                Settings.System.putInt(cxt.getContentResolver(), KEY_PRESET_THEME_STYLE, theme);
                Settings.System.putInt(cxt.getContentResolver(), KEY_THEME_MODE_IS_SPECIAL, 0);
                break;
        }
        Log.d(CLASS_TAG, "restorePresetTheme " + theme);
    }

    /**
     * Stores the raw string first, so the setting keeps whatever text the backup held, then
     * announces the change by broadcast.
     */
    private void restoreIs24HourFormat(Context cxt, String value) {
        // 设置24小时和12小时切换
        Settings.System.putString(cxt.getContentResolver(),
                KEY_IS_24HOUR_FORMAT, value);
        // Only the exact string "24" gives 1 in the extra; "12", "" or "24h" all send 0.
        boolean is24Hour = HOURS_24.equals(value);
        Intent intent = new Intent(Intent.ACTION_TIME_CHANGED);
        // FLAG_RECEIVER_INCLUDE_BACKGROUND lets receivers in background apps also get the
        // broadcast.
        intent.addFlags(Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND);
        intent.putExtra(Intent.EXTRA_TIME_PREF_24_HOUR_FORMAT, is24Hour ? 1 : 0);
        cxt.sendBroadcast(intent);

        Log.d(CLASS_TAG, "sendBroadcast TIME_PREF_24_HOUR_FORMAT");
    }

    /**
     * 黑屏手势值为空时取消勾选
     * @param context
     * @param gesture
     */
    private void setBlackGestureWhenValueEmpty(Context context, String gesture) {
        // The gesture name maps to an offset from 0 to 4, and the offset maps to a mask with a
        // zero at that gesture's bit: O bit 6, V bit 0, S bit 8, M bit 9, W bit 10, the same
        // positions setBlackGesture uses.
        int bitOffset = -1;
        // An unknown gesture keeps 0xffff, which leaves the low 16 bits unchanged.
        int newKeyValue = 0xffff;
        switch (gesture) {
            case OEM_ACC_BLACKSCREEN_GESTURE_O:
                bitOffset = 0;
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_V:
                bitOffset = 1;
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_S:
                bitOffset = 2;
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_M:
                bitOffset = 3;
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_W:
                bitOffset = 4;
                break;
            default:
                break;
        }
        switch (bitOffset) {
            case 0:
                newKeyValue = 0xffbf;
                break;
            case 1:
                newKeyValue = 0xfffe;
                break;
            case 2:
                newKeyValue = 0xfeff;
                break;
            case 3:
                newKeyValue = 0xfdff;
                break;
            case 4:
                newKeyValue = 0xfbff;
                break;
            default:
                break;
        }
        // A missing setting reads as 0, so clearing a bit then stores 0.
        int oldKeyValue =  Settings.System.getInt(
                context.getContentResolver(),
                KEY_BLACK_SCREEN_GESTURE,
                0);
        // Every mask has all bits above 15 at zero, so the AND also drops any bits above bit 15.
        // Example for O: old 0x0341 (bits 0, 6, 8, 9) & 0xffbf = 0x0301.
        newKeyValue = oldKeyValue & newKeyValue;
        Settings.System.putInt(
                context.getContentResolver(),
                KEY_BLACK_SCREEN_GESTURE,
                newKeyValue);
    }

    /**
     * 黑屏手势值不为空时勾选
     * @param context
     * @param gesture
     */
    private void setBlackGesture(Context context, String gesture) {
        // Uses the same offset table as the clearing method, but the second switch turns the
        // offset into a single-bit value. An unknown gesture yields 0, so the OR below leaves the
        // bitmask unchanged.
        int bitOffset = -1;
        switch (gesture) {
            case OEM_ACC_BLACKSCREEN_GESTURE_O:
                bitOffset = 0;
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_V:
                bitOffset = 1;
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_S:
                bitOffset = 2;
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_M:
                bitOffset = 3;
                break;
            case OEM_ACC_BLACKSCREEN_GESTURE_W:
                bitOffset = 4;
                break;
            default:
                break;
        }
        switch (bitOffset) {
            case 0:
                bitOffset = 1 << 6;
                break;
            case 1:
                bitOffset = 1 << 0;
                break;
            case 2:
                bitOffset = 1 << 8;
                break;
            case 3:
                bitOffset = 1 << 9;
                break;
            case 4:
                bitOffset = 1 << 10;
                break;
            default:
                bitOffset = 0;
                break;
        }
        int oldKeyValue =  Settings.System.getInt(
                context.getContentResolver(),
                KEY_BLACK_SCREEN_GESTURE,
                0);
        // Example for S: old 0x0041 | 0x0100 (1 << 8) = 0x0141. Setting a bit that is already set
        // changes nothing.
        int newKeyValue = bitOffset | oldKeyValue;
        Settings.System.putInt(
                context.getContentResolver(),
                KEY_BLACK_SCREEN_GESTURE,
                newKeyValue);
    }

    /**
     * The value must split into exactly three comma parts; for example "0,1,none" means not
     * special, theme mode 1. The first two parts must be integers or parseInt throws.
     */
    private void restoreTheme(Context cxt, String backupThemeMode) {
        // get from map
        String[] backupThemes = backupThemeMode.split(",");
        // Any other part count returns without writing anything. split drops trailing empty parts,
        // so "1,1," has two parts and is ignored.
        if (backupThemes == null || backupThemes.length != 3) {
            return;
        }
        int specialThemeFlag = Integer.parseInt(backupThemes[0]);
        int themeMode = Integer.parseInt(backupThemes[1]);
        String backupSpecialTheme = backupThemes[2];
        Log.d(CLASS_TAG, "restoreTheme specialThemeFlag = " + specialThemeFlag
                + ", themeMode = " + themeMode + ", specialThemeName = " + backupSpecialTheme);
        boolean isSpecialTheme = false;
        // Only a flag of exactly 1 counts as special; 0 and 2 are both non-special, yet the raw
        // flag is still written below.
        if (specialThemeFlag == 1) {
            isSpecialTheme = true;
        }

        // For a special backup, the check below ensures this local name equals the backed-up name;
        // the local name is also what sendBroadcastForTheme receives. Example: "1,1,SW" on an MCL
        // device writes nothing.
        String localSpecialTheme = getLocalSupportSpecialTheme();
        Log.d(CLASS_TAG, "restoreTheme isSpecialTheme = " + isSpecialTheme +
                ", localSupportSpecialTheme = " + localSpecialTheme);
        /**
         * 如果恢复的主题特殊，但是跟本机支持的特殊主题不是同一主题,不需要恢复主题
         */
        if (isSpecialTheme && !backupSpecialTheme.equals(localSpecialTheme)) {
            Log.d(CLASS_TAG, "no need to restore theme, return..");
            return;
        }

        // Raw values are written before the per-SDK step; on R, restoreThemeForR then overwrites
        // the theme mode with 0 or 1.
        Settings.System.putInt(cxt.getContentResolver(), KEY_THEME_MODE, themeMode);
        Settings.System.putInt(cxt.getContentResolver(), KEY_THEME_MODE_IS_SPECIAL, specialThemeFlag);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Passes the local special-theme name, not the backed-up one.
            sendBroadcastForTheme(cxt, specialThemeFlag, localSpecialTheme, themeMode);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            restoreThemeForQ(cxt, themeMode);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            // Only R also restores the accent color, and it does so after the dark-mode switch.
            restoreThemeForR(cxt, themeMode);
            if (backupSpecialTheme != null) {
                restoreAccentColor(cxt, themeMode, backupSpecialTheme);
            }
        }
    }

    /**
     * Picks the accent setting for mode 1 (black) or 0 (white) and reads the color stored there.
     * It then publishes that color both as the current user's accent setting and as the system
     * property without '#'. When backup and device are both MCL, a fixed color replaces the read
     * one and is also written into the black-mode accent setting.
     */
    private void restoreAccentColor(Context context, int themeMode, String backupSpecialTheme) {
        String accentColorSettingsName = "";
        String accentColor = null;
        if (themeMode == 1) {
            accentColorSettingsName = "oem_black_mode_accent_color";
        } else if (themeMode == 0) {
            accentColorSettingsName = "oem_white_mode_accent_color";
        }
        accentColor = Settings.System.getString(context.getContentResolver(),
                accentColorSettingsName);
        if (backupSpecialTheme.equals(SPECIAL_THEME_MCL)
            && getLocalSupportSpecialTheme().equals(SPECIAL_THEME_MCL)) {
            accentColor = "#FFF19116";
            Settings.System.putString(context.getContentResolver(), "oem_black_mode_accent_color", "#FFF19116");
        }

        Log.d(CLASS_TAG, "restoreAccentColor accentColor = " + accentColor);

        // Settings.System.putStringForUser and ActivityManager.getCurrentUser are reached by
        // reflection through OPReflectUtils with a null target object; the current user id is
        // fetched inline as the last argument.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putStringForUser",
                new Class[]{ContentResolver.class, String.class, String.class, int.class},
                new Object[]{
                        context.getContentResolver(),
                        ONEPLUS_ACCENT_COLOR,
                        accentColor,
                        OPReflectUtils.invokeMethodWithNoParams(null, "android.app.ActivityManager", "getCurrentUser")
                });

        // Strips '#' for the property, so "#AABBCC" becomes "AABBCC"; a null or empty color is
        // passed through unchanged.
        String prop = !TextUtils.isEmpty(accentColor)
                ? accentColor.replace("#", "") : accentColor;
        OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties",
                "set", new Class[]{String.class, String.class},
                new String[]{KEY_CUSTOM_ACCENT_COLOR, prop});
    }

    /**
     * Collapses the theme mode to dark or not: only THEME_DARK_MODE gives 1, so light,
     * THEME_ANDROID_MODE and MCL all give 0. Example: "0,2,none" first stores 2 in restoreTheme,
     * then this method overwrites it with 0. The same 0 or 1 goes into the theme status property,
     * and setNightModeActivated is called reflectively with the matching boolean.
     */
    private void restoreThemeForR(Context cxt, int themeMode) {
        boolean darkMode = false;
        if (themeMode == THEME_DARK_MODE) {
            darkMode = true;
        }
        int darkStatus = darkMode ? 1 : 0;
        Settings.System.putInt(cxt.getContentResolver(), KEY_THEME_MODE, darkStatus);
        OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties",
                "set", new Class[]{String.class, String.class},
                new String[]{"persist.sys.theme.status", darkStatus + ""});
        Log.d(CLASS_TAG, "restoreThemeForR set persist.sys.theme.status " + darkStatus);
        UiModeManager uiModeManager = cxt.getSystemService(UiModeManager.class);
        OPReflectUtils.invokeMethodWithParams(uiModeManager, "android.app.UiModeManager",
                "setNightModeActivated", new Class[]{boolean.class},
                new Object[]{darkMode});
        Log.d(CLASS_TAG, "restoreThemeForR setNightModeActivate " + darkMode);
    }

    /**
     * Dark turns night mode on and publishes the black-mode accent color. Light and every other
     * mode turn night mode off and record an origin mode: 0 for light, THEME_ANDROID_MODE
     * otherwise. They then publish the white-mode accent or the fixed default accent respectively.
     * Each case writes the accent twice: as the current user's accent setting and as the property
     * without '#'.
     */
    private void restoreThemeForQ(Context cxt, int themeMode) {
        if (themeMode == THEME_DARK_MODE) {
            enableDarkTheme(cxt, true);
            OPPresetThemeUtils.setCurrentBasicColorMode(cxt, THEME_DARK_MODE);
            String accentColor = Settings.System.getString(cxt.getContentResolver(),
                "oem_black_mode_accent_color");
            OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putStringForUser",
                    new Class[]{ContentResolver.class, String.class, String.class, int.class},
                    new Object[]{cxt.getContentResolver(), ONEPLUS_ACCENT_COLOR, accentColor,
                        OPReflectUtils.invokeMethodWithNoParams(null, "android.app.ActivityManager",
                            "getCurrentUser")});

            String prop = !TextUtils.isEmpty(accentColor)
                    ? accentColor.replace("#", "") : accentColor;
            OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties",
                    "set", new Class[]{String.class, String.class},
                    new String[]{KEY_CUSTOM_ACCENT_COLOR, prop});
        } else if (themeMode == THEME_LIGHT_MODE) {
            // skin 范围内,原白色模式为0
            if (Settings.System.getInt(cxt.getContentResolver(), "origin_" + KEY_THEME_MODE, 0)
                    != THEME_LIGHT_MODE) {
                // The origin key is rewritten only when it differs, so an existing 0 causes no
                // settings write.
                Settings.System.putInt(cxt.getContentResolver(), "origin_" + KEY_THEME_MODE, 0);
            }
            // In this branch the basic color mode is set before night mode is switched off, the
            // reverse of the dark branch's order.
            OPPresetThemeUtils.setCurrentBasicColorMode(cxt, THEME_LIGHT_MODE);
            enableDarkTheme(cxt, false);
            String accentColor = Settings.System.getString(cxt.getContentResolver(),
                "oem_white_mode_accent_color");
            OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putStringForUser",
                    new Class[]{ContentResolver.class, String.class, String.class, int.class},
                    new Object[]{cxt.getContentResolver(), ONEPLUS_ACCENT_COLOR, accentColor,
                        OPReflectUtils.invokeMethodWithNoParams(null, "android.app.ActivityManager",
                            "getCurrentUser")});
            String prop = !TextUtils.isEmpty(accentColor)
                    ? accentColor.replace("#", "") : accentColor;
            OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties",
                    "set", new Class[]{String.class, String.class},
                    new String[]{KEY_CUSTOM_ACCENT_COLOR, prop});
        } else {
            if (Settings.System.getInt(cxt.getContentResolver(),"origin_"
                    + KEY_THEME_MODE, 0) != THEME_ANDROID_MODE) {
                // Any mode other than dark or light, for example MCL's 3, records
                // THEME_ANDROID_MODE as the origin.
                Settings.System.putInt(cxt.getContentResolver(),"origin_"
                        + KEY_THEME_MODE, THEME_ANDROID_MODE);
            }
            OPPresetThemeUtils.setCurrentBasicColorMode(cxt, THEME_ANDROID_MODE);
            enableDarkTheme(cxt, false);
            OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putStringForUser",
                    new Class[]{ContentResolver.class, String.class, String.class, int.class},
                    new Object[]{cxt.getContentResolver(), ONEPLUS_ACCENT_COLOR,
                            ONEPLUS_ACCENT_DEFAULT_COLOR,
                        OPReflectUtils.invokeMethodWithNoParams(null, "android.app.ActivityManager",
                            "getCurrentUser")});

            // Produces the default color without '#' for the property.
            String prop = !TextUtils.isEmpty(ONEPLUS_ACCENT_DEFAULT_COLOR)
                    ? ONEPLUS_ACCENT_DEFAULT_COLOR.replace("#", "") : ONEPLUS_ACCENT_DEFAULT_COLOR;
            OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties",
                    "set", new Class[]{String.class, String.class},
                    new String[]{KEY_CUSTOM_ACCENT_COLOR, prop});
        }
    }

    /**
     * Uses the public UiModeManager.setNightMode with MODE_NIGHT_YES or MODE_NIGHT_NO, unlike the
     * R path, which calls setNightModeActivated reflectively.
     */
    private void enableDarkTheme(Context context, boolean enable) {
        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
        final int targetMode = enable
                ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO;
        uiModeManager.setNightMode(targetMode);
    }

    /**
     * 获取当前手机支持的特殊主题
     * @return
     */
    private String getLocalSupportSpecialTheme() {
        // Falls back to "none" for any custom type other than SW, AVG or MCL, including null,
        // because equals is called on the constant.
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
     * Targets the theme package with setPackage and carries the font number as an int extra under
     * the font key; this path is taken only up to P.
     */
    private void sendBroadcastForFont(Context context, int value) {

        Intent intent = new Intent(FONT_MODE_ACTION);
        intent.setPackage(OP_THEME_PACKAGE);
        intent.putExtra(KEY_FONT, value);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.sendBroadcast(intent);

        Log.d(CLASS_TAG, "sendBroadcastForFont value = " + value);
    }

    /**
     * Sets the accent color by special-theme name before sending, as both the settings string and
     * the property without '#'. It then broadcasts the theme mode and a special boolean to the
     * theme package. A special flag with an unrecognised name, such as "none", writes no accent
     * color but still sends the broadcast.
     */
    private void sendBroadcastForTheme(Context context,
                                       int specialThemeFlag, String specialThemeName, int themeMode) {
        boolean isSpecialTheme = false;
        if (specialThemeFlag == 1) {
            isSpecialTheme = true;
        }
        Log.d(CLASS_TAG, "sendBroadcastForTheme isSpecialTheme = " +  isSpecialTheme);
        Intent intent = new Intent(THEME_MODE_ACTION);
        intent.setPackage(OP_THEME_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_THEME_MODE_EXTRA, themeMode);
        intent.putExtra("special_theme", isSpecialTheme);

        if (isSpecialTheme) {
            if (SPECIAL_THEME_SW.equals(specialThemeName)) {
                Settings.System.putString(context.getContentResolver(),
                        ONEPLUS_ACCENT_COLOR, ONEPLUS_ACCENT_SW_COLOR);
                OPReflectUtils.invokeMethodWithParams(null,
                        "android.os.SystemProperties",
                        "set", new Class[]{String.class, String.class},
                        new String[]{KEY_CUSTOM_ACCENT_COLOR, ONEPLUS_ACCENT_SW_COLOR.replace("#", "")});
                Log.d(CLASS_TAG, "sendBroadcastForTheme KEY_CUSTOM_ACCENT_COLOR SW");
            } else if (SPECIAL_THEME_AVG.equals(specialThemeName)) {
                Settings.System.putString(context.getContentResolver(),
                        ONEPLUS_ACCENT_COLOR, ONEPLUS_ACCENT_AVG_COLOR);
                OPReflectUtils.invokeMethodWithParams(null,
                        "android.os.SystemProperties",
                        "set", new Class[]{String.class, String.class},
                        new String[]{KEY_CUSTOM_ACCENT_COLOR, ONEPLUS_ACCENT_AVG_COLOR.replace("#", "")});
                Log.d(CLASS_TAG, "sendBroadcastForTheme KEY_CUSTOM_ACCENT_COLOR AVG");
            } else if (SPECIAL_THEME_MCL.equals(specialThemeName)) {
                Settings.System.putString(context.getContentResolver(),
                        ONEPLUS_ACCENT_COLOR, ONEPLUS_ACCENT_MCL_COLOR);
                OPReflectUtils.invokeMethodWithParams(null,
                        "android.os.SystemProperties",
                        "set", new Class[]{String.class, String.class},
                        new String[]{KEY_CUSTOM_ACCENT_COLOR, ONEPLUS_ACCENT_MCL_COLOR.replace("#", "")});
                Log.d(CLASS_TAG, "sendBroadcastForTheme KEY_CUSTOM_ACCENT_COLOR MCL");
            }
        } else {
            Settings.System.putString(context.getContentResolver(),
                    ONEPLUS_ACCENT_COLOR, ONEPLUS_ACCENT_DEFAULT_COLOR);
            OPReflectUtils.invokeMethodWithParams(null,
                    "android.os.SystemProperties",
                    "set", new Class[]{String.class, String.class},
                    new String[]{KEY_CUSTOM_ACCENT_COLOR, ONEPLUS_ACCENT_DEFAULT_COLOR.replace("#", "")});
            Log.d(CLASS_TAG, "sendBroadcastForTheme KEY_CUSTOM_ACCENT_COLOR default");
        }
        // The broadcast goes out after the accent writes, so both are already stored when it is
        // sent.
        context.sendBroadcast(intent);
        Log.d(CLASS_TAG, "sendBroadcastForTheme specialTheme = " +  specialThemeFlag
                + ", themeMode = " + themeMode);
    }

    private Map<String, String> string2Map(String content) {
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(content)){
            String[] split = content.split("@@");
            for(int i = 0; i < split.length; i ++){
                String[] info = split[i].split("##");
                if(info != null && info.length == 2){
                    map.put(info[0], info[1]);
                } else if (info != null && info.length == 1) {
                    map.put(info[0], "");
                }
            }
        }
        return map;
    }
}
