/*
 * Reads and writes theme-related system settings and drives a theme class that is loaded by name
 * through reflection, so that preset light, dark, colorful and MCL looks can be applied or cleared
 * as a whole. Each enable path first clears overlays by calling that class's disableTheme with
 * category-to-value maps. It then calls enableTheme with the preset's values and records matching
 * integer indexes in Settings.System, so the getters can report the current shape, font, basic
 * color mode and horizon light. Per-user and hidden settings are written through OPReflectUtils,
 * while night mode is switched with UiModeManager, either at once or after a delay on a Handler.
 * Checked reflection exceptions are printed and swallowed, so callers get no result, and a failure
 * midway leaves earlier writes in place while skipping later ones in the same try block.
 */
package com.ixlalor.backuprestore.remoteservice;

import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixlalor.custom.utils.OpCustomizeSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Utility Class for theme mode
 */
public final class OPPresetThemeUtils {

    /**
     * Per-user System setting that the preset paths write with 0 for light, 1 for dark, 2 for
     * colorful and 3 for MCL, always with user -2.
     */
    public static final String OP_CUSTOM_UNLOCK_ANIMATION_STYLE_KEY =
            "op_custom_unlock_animation_style";
    /**
     * System keys holding the accent color string for the black and white basic color modes. The
     * light, dark and colorful paths write the dark default to the black key and the light default
     * to the white key; the MCL path writes neither.
     */
    public static final String OEM_BLACK_MODE_ACCENT_COLOR =
            "oem_black_mode_accent_color";
    public static final String OEM_WHITE_MODE_ACCENT_COLOR =
            "oem_white_mode_accent_color";
    /**
     * Per-user System key for the accent color, written with a leading '#' by each enable path for
     * the user that ActivityManager.getCurrentUser returns.
     */
    public static final String ONEPLUS_ACCENT_COLOR =
            "oneplus_accent_color";
    /**
     * Stored origin dark mode flag: the light path resets it to THEME_LIGHT_MODE and the colorful
     * path sets it to THEME_ANDROID_MODE, each writing only when the stored value differs.
     */
    public static final String KEY_ORIGIN_DARK_MODE_ACTION =
            "origin_oem_black_mode";
    /**
     * Basic color mode key; setCurrentBasicColorMode also mirrors it into a persisted system
     * property.
     */
    public static final String KEY_DARK_MODE_ACTION =
            "oem_black_mode";
    /**
     * Accent color index settings: the light, dark and colorful paths set both to 0, and the MCL
     * path sets both to -1.
     */
    private static final String OEM_BLACK_MODE_ACCENT_COLOR_INDEX =
            "oem_black_mode_accent_color_index";
    private static final String OEM_WHITE_MODE_ACCENT_COLOR_INDEX =
            "oem_white_mode_accent_color_index";
    /**
     * Default accent colors, kept with a leading '#'. Before going into the
     * persist.sys.theme.accentcolor property the '#' is removed, e.g. "#ff2196f3" becomes
     * "ff2196f3".
     */
    public static final String OP_PRIMARY_DEFAULT_DARK =
            "#ff42a5f5";
    public static final String OP_PRIMARY_DEFAULT_LIGHT =
            "#ff2196f3";

    /**
     * Font setting key holding a font index such as
     * OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_NOTOSANS_INDEX; getCurrentFont reads 1 when it is
     * unset.
     */
    public static final String OP_OEM_FONT_MODE = "oem_font_mode";

    /**
     * Per-user System key used by the horizon light accessors; the values stored in it are the AOD
     * notification indexes 0 through 4 defined below.
     */
    public static final String OP_CUSTOM_HORIZON_LIGHT_ANIMATION_STYLE_KEY =
            "op_custom_horizon_light_animation_style";

    /**
     * Theme category for the basic color, with white and black as the two values that get enabled
     * or disabled.
     */
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR =
            "oneplus_basiccolor";
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_WHITE =
            "white";
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_BLACK =
            "black";

    /**
     * Font category; each string value is paired with an int index for the font setting, e.g. "2"
     * with index 2.
     */
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT =
            "oneplus_dynamicfont";
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_NOTOSANS =
            "1";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_NOTOSANS_INDEX =
            1;
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_SLATE_OF_ONEPLUS_STYLE =
            "2";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_SLATE_OF_ONEPLUS_STYLE_INDEX =
            2;

    /**
     * Shape category and its four values. The int index goes into the shape setting, and
     * getCurrentShapeByIndex maps it back, e.g. 3 to "teardrop".
     */
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE =
            "oneplus_shape";
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE =
            "circle";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE_INDEX =
            1;
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT =
            "roundedrect";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT_INDEX =
            2;
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_TEARDROP =
            "teardrop";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_TEARDROP_INDEX =
            3;
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE =
            "squircle";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE_INDEX =
            4;
    /**
     * Secure setting key for the AOD clock style; the enable paths write 0, 1 or 2 to it, or 10
     * for MCL.
     */
    public static String KEY_AOD_CLOCK_STYLE = "aod_clock_style";
    /**
     * Clock style values written per preset: default for light, analog for dark and minimalism for
     * colorful.
     */
    private static int CLOCK_TYPE_ANALOG = 1;
    private static int CLOCK_TYPE_MINIMALISM = 2;
    private static int CLOCK_TYPE_NONE = 3;
    private static int CLOCK_TYPE_DEFAULT = 0;
    /**
     * Mode values used for both the basic color mode and the origin dark mode flag; they equal the
     * private OP_CUSTOMIZATION_THEME_* values 0, 1 and 2.
     */
    public static final int THEME_LIGHT_MODE = 0;
    public static final int THEME_DARK_MODE = 1;
    public static final int THEME_ANDROID_MODE = 2;
    /**
     * AOD notification values with their indexes: blue 0, red 1, gold 2, purple 3 and mcl 4. The
     * index is stored through setCurrentHorizonLight and mapped back by
     * getCurrentHorizonLightByIndex.
     */
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_BLUE_INDEX =
            0;
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_BLUE =
            "blue";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_RED_INDEX =
            1;
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_RED =
            "red";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD_INDEX =
            2;
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_MCL_INDEX =
            4;
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_MCL =
            "mcl";
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD =
            "gold";
    public static final int OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE_INDEX =
            3;
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE =
            "purple";
    public static final String OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION =
            "oneplus_aodnotification";

    /**
     * System setting holding the current customization theme style, which disableCurrentTheme
     * reads to pick the preset to clear.
     */
    public static final String OP_CUSTOMIZATION_THEME_STYLE =
            "op_customization_theme_style";
    /**
     * Private theme style values 0, 1 and 2 that the switch in disableCurrentTheme matches on.
     */
    private static final int OP_CUSTOMIZATION_THEME_LIGHT_MODE = 0;
    private static final int OP_CUSTOMIZATION_THEME_DARK_MODE = 1;
    private static final int OP_CUSTOMIZATION_THEME_ANDROID_MODE = 2;
    public static final String OP_LIGHT_WALLPAPER_DEFAULT_NAME =
            "wallpaper_g_live_blue";
    public static final String OP_DARK_WALLPAPER_DEFAULT_NAME =
            "wallpaper_g_live_gray";
    public static final String OP_COLORFUL_WALLPAPER_DEFAULT_NAME =
            "wallpaper_g_live_gold";

    /**
     * Returns the stored theme style, or 0 (light) when the setting has never been written.
     */
    public static int getCurrentCustomizationTheme(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                OP_CUSTOMIZATION_THEME_STYLE, OP_CUSTOMIZATION_THEME_LIGHT_MODE);
    }

    /**
     * Stores the theme style as given; any int is accepted, but disableCurrentTheme acts only on
     * 0, 1 and 2.
     */
    public static void setCurrentCustomizationTheme(Context context, int mode) {
        Settings.System.putInt(context.getContentResolver(), OP_CUSTOMIZATION_THEME_STYLE, mode);
    }

    /**
     * Returns the basic color mode, or 0 when it is unset.
     */
    public static int getCurrentBasicColorMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                KEY_DARK_MODE_ACTION, 0);
    }

    /**
     * Writes the mode to the setting and then, through reflection on SystemProperties.set, to
     * persist.sys.theme.status as its decimal string, e.g. mode 2 becomes "2".
     */
    public static void setCurrentBasicColorMode(Context context, int mode) {
        Settings.System.putInt(context.getContentResolver(),
                KEY_DARK_MODE_ACTION, mode);
        OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties", "set",
                new Class[]{String.class, String.class},
                new String[]{"persist.sys.theme.status", String.valueOf(mode)});
    }

    /**
     * Returns the shape index, defaulting to 1, the circle index, when it is unset.
     */
    public static int getCurrentShape(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE, 1);
    }

    /**
     * Stores a shape index; getCurrentShapeByIndex turns any value it does not know into circle.
     */
    public static void setCurrentShape(Context context, int shape) {
        Settings.System.putInt(context.getContentResolver(),
                OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE, shape);
    }

    /**
     * Returns the font index, defaulting to 1, the notosans index.
     */
    public static int getCurrentFont(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                OP_OEM_FONT_MODE, 1);
    }

    public static void setCurrentFont(Context context, int font) {
        Settings.System.putInt(context.getContentResolver(),
                OP_OEM_FONT_MODE, font);
    }

    /**
     * Reads the index through getIntForUser, reached by reflection, with default 0 (blue) and user
     * -2. The returned Object is cast to int, so it must come back as an Integer.
     */
    public static int getCurrentHorizonLight(Context context) {
        return (int) OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "getIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        OP_CUSTOM_HORIZON_LIGHT_ANIMATION_STYLE_KEY, 0, -2});
    }

    /**
     * Writes the index through putIntForUser with user -2, the same user the getter reads.
     */
    public static void setCurrentHorizonLight(Context context, int horizonLight) {
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        OP_CUSTOM_HORIZON_LIGHT_ANIMATION_STYLE_KEY, horizonLight, -2});

    }

    /**
     * Clears the known values of a category and then enables one value, using a separate theme
     * instance for each phase. The two phases sit in separate try blocks, so the enable step still
     * runs after a failed disable step. Checked reflection exceptions are printed and no status is
     * returned.
     */
    public static void enableTheme(String categoryName, String theme, Context context) {
        try {
            // The theme class is looked up by name and built with its Context constructor on every
            // call; nothing is cached between calls.
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method disableTheme =
                    opThemeClass.getMethod("disableTheme", new Class[]{HashMap.class});
            // One map is reused: each put overwrites the single category key, so each invoke
            // disables one value.
            HashMap map = new HashMap<>();
            if (TextUtils.equals(categoryName, OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR)) {
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_WHITE);//关闭之前的主题
                disableTheme.invoke(opThemeObj, map);
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_BLACK);
                disableTheme.invoke(opThemeObj, map);
            } else if (TextUtils.equals(categoryName, OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT)) {
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_SLATE_OF_ONEPLUS_STYLE);
                disableTheme.invoke(opThemeObj, map);
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_NOTOSANS);
                disableTheme.invoke(opThemeObj, map);
            } else if (TextUtils.equals(categoryName, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE)) {
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE);
                disableTheme.invoke(opThemeObj, map);
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE);
                disableTheme.invoke(opThemeObj, map);
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_TEARDROP);
                disableTheme.invoke(opThemeObj, map);
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT);
                disableTheme.invoke(opThemeObj, map);
            } else if (TextUtils.equals(categoryName,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION)) {
                // In the aodnotification branch only gold and red are disabled inside the branch;
                // purple is put last and is disabled by the shared call below.
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD);
                disableTheme.invoke(opThemeObj, map);
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_RED);
                disableTheme.invoke(opThemeObj, map);
                map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                        OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE);
            }
            // Runs for every category. It repeats the last value for basiccolor, dynamicfont and
            // shape, disables purple for aodnotification, and passes an empty map when the
            // category matches none of the branches.
            disableTheme.invoke(opThemeObj, map);
            // Logs the category and requested value to standard output.
            System.out.println(
                    "oneplus--enableTheme-" + "category:" + categoryName + " " + "secondCategory:"
                            + theme);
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
        // The enable phase builds a fresh instance and passes a map with only the requested pair,
        // e.g. the shape category mapped to "circle".
        try {
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method enableTheme = opThemeClass.getMethod("enableTheme", new Class[]{HashMap.class});
            HashMap map = new HashMap<>();
            map.put(categoryName, theme);
            enableTheme.invoke(opThemeObj, map);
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
     * Disables one category value by passing a single-entry map to the theme class's disableTheme.
     * It leaves the category's other values alone, and checked reflection exceptions are only
     * printed.
     */
    public static void disableTheme(String categoryName, String theme, Context context) {
        try {
            HashMap map = new HashMap<>();
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method disableTheme =
                    opThemeClass.getMethod("disableTheme", new Class[]{HashMap.class});
            map.put(categoryName, theme);
            disableTheme.invoke(opThemeObj, map);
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
     * Reads the stored theme style and clears the matching preset: 0 goes to the light path, 1 to
     * dark and 2 to colorful. Any other value, such as 5, leaves everything unchanged.
     */
    public static void disableCurrentTheme(Context context) {
        int originTheme = getCurrentCustomizationTheme(context);
        switch (originTheme) {
            case OP_CUSTOMIZATION_THEME_LIGHT_MODE:
                disableAllLightThemes(context);
                break;
            case OP_CUSTOMIZATION_THEME_DARK_MODE:
                disableAllDarkThemes(context);
                break;
            case OP_CUSTOMIZATION_THEME_ANDROID_MODE:
                disableAllColorfulThemes(context);
                break;
        }
    }

    /**
     * Disables the light preset's overlays and writes the light indexes: basic color mode 0, font
     * 1, shape 1 and horizon light 0. The map is never cleared, so each invoke carries every key
     * put so far; the last one holds basiccolor, dynamicfont, shape and aodnotification. An
     * exception from any reflective step skips every settings write after it.
     */
    public static void disableAllLightThemes(Context context) {
        try {
            HashMap map = new HashMap<>();
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method disableTheme =
                    opThemeClass.getMethod("disableTheme", new Class[]{HashMap.class});
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_WHITE);
            disableTheme.invoke(opThemeObj, map);
            setCurrentBasicColorMode(context, OP_CUSTOMIZATION_THEME_LIGHT_MODE);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_NOTOSANS);
            disableTheme.invoke(opThemeObj, map);
            setCurrentFont(context, OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_NOTOSANS_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE);
            disableTheme.invoke(opThemeObj, map);
            setCurrentShape(context, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE_INDEX);
            // The aodnotification key is overwritten with red, then gold, then purple, so
            // successive invokes disable each of them along with the keys already in the map.
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_RED);
            disableTheme.invoke(opThemeObj, map);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD);
            disableTheme.invoke(opThemeObj, map);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE);
            // The horizon light index is written before the final invoke, so it is stored even if
            // that last disable call throws.
            setCurrentHorizonLight(context,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_BLUE_INDEX);
            disableTheme.invoke(opThemeObj, map);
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
     * Works the same way as disableAllLightThemes for the dark preset: black basic color with mode
     * 1, notosans font index 1, roundedrect shape index 2 and purple horizon light index 3. The
     * map keeps growing, so the final invoke carries all four categories, and purple is the only
     * aodnotification value disabled here.
     */
    public static void disableAllDarkThemes(Context context) {
        try {
            HashMap map = new HashMap<>();
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method disableTheme =
                    opThemeClass.getMethod("disableTheme", new Class[]{HashMap.class});
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_BLACK);
            disableTheme.invoke(opThemeObj, map);
            setCurrentBasicColorMode(context, OP_CUSTOMIZATION_THEME_DARK_MODE);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_NOTOSANS);
            disableTheme.invoke(opThemeObj, map);
            setCurrentFont(context, OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_NOTOSANS_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT);
            disableTheme.invoke(opThemeObj, map);
            setCurrentShape(context, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE);
            // Written before the final invoke, as in the light path.
            setCurrentHorizonLight(context,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE_INDEX);
            disableTheme.invoke(opThemeObj, map);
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
     * Clears the colorful preset: disables both basic colors, then the slate font, the squircle
     * shape and the gold aodnotification. Along the way it stores mode 2, font index 2, shape
     * index 4 and horizon light index 2, with the map growing the same way as in the light and
     * dark paths.
     */
    public static void disableAllColorfulThemes(Context context) {
        try {
            HashMap map = new HashMap<>();
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method disableTheme =
                    opThemeClass.getMethod("disableTheme", new Class[]{HashMap.class});
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_WHITE);
            disableTheme.invoke(opThemeObj, map);
            // Overwriting the key with black after white disables both basic colors in two calls;
            // the mode is written only after both calls succeed.
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_BLACK);
            disableTheme.invoke(opThemeObj, map);
            setCurrentBasicColorMode(context, OP_CUSTOMIZATION_THEME_ANDROID_MODE);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_SLATE_OF_ONEPLUS_STYLE);
            disableTheme.invoke(opThemeObj, map);
            setCurrentFont(context,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_DYNAMICFONT_SLATE_OF_ONEPLUS_STYLE_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE);
            disableTheme.invoke(opThemeObj, map);
            setCurrentShape(context, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD);
            setCurrentHorizonLight(context, OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD_INDEX);
            disableTheme.invoke(opThemeObj, map);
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
     * Clears shapes and AOD notifications whatever preset is active. The basic color mode becomes
     * 2 and the shape index 1 before any disable call, and the horizon light becomes 0 before the
     * AOD values are disabled. Basic color and font values are not passed to disableTheme here.
     * Each enable path below calls it first.
     */
    public static void disableAllThemes(Context context) {
        try {
            HashMap map = new HashMap<>();
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            // Written before the method lookup, so a missing disableTheme method still leaves the
            // mode at 2.
            setCurrentBasicColorMode(context, OP_CUSTOMIZATION_THEME_ANDROID_MODE);
            Method disableTheme =
                    opThemeClass.getMethod("disableTheme", new Class[]{HashMap.class});
            map.clear();
            // The shape index is written before the four shape values are disabled, so it stays at
            // 1 even if one of those calls throws.
            setCurrentShape(context, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE);
            disableTheme.invoke(opThemeObj, map);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE);
            disableTheme.invoke(opThemeObj, map);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_TEARDROP);
            disableTheme.invoke(opThemeObj, map);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT);
            disableTheme.invoke(opThemeObj, map);
            // Clearing drops the shape key, so the following AOD calls each pass only the
            // aodnotification entry.
            map.clear();

            setCurrentHorizonLight(context,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_BLUE_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD);
            disableTheme.invoke(opThemeObj, map);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_RED);
            disableTheme.invoke(opThemeObj, map);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE);
            disableTheme.invoke(opThemeObj, map);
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
     * Applies the light preset: resets the origin flag, clears through disableAllThemes, then
     * enables the white basic color, the circle shape and the light accent color. The accent,
     * night mode, unlock animation and clock writes after the try block run even if enabling
     * fails.
     */
    public static void enableLightThemes(Context context) {
        // reset the origin dark mode flag to light
        int originDarkModeFlag = Settings.System.getInt(context.getContentResolver(),
                KEY_ORIGIN_DARK_MODE_ACTION, THEME_LIGHT_MODE);
        // Writes only when the stored flag differs, e.g. a stored 2 is replaced with 0 while a
        // stored 0 is left as it is.
        if (originDarkModeFlag != THEME_LIGHT_MODE) {
            Settings.System.putInt(context.getContentResolver(), KEY_ORIGIN_DARK_MODE_ACTION,
                    THEME_LIGHT_MODE);
        }

        disableAllThemes(context);
        try {
            HashMap map = new HashMap<>();
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method enableTheme = opThemeClass.getMethod("enableTheme", new Class[]{HashMap.class});
            // Black is enabled first and then, after the map is cleared, white, so white is the
            // last basic color enabled.
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_BLACK);
            enableTheme.invoke(opThemeObj, map);
            map.clear();
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_WHITE);
            enableTheme.invoke(opThemeObj, map);
            setCurrentBasicColorMode(context, THEME_LIGHT_MODE);

            // The map still holds white, so the invoke below enables white again together with the
            // circle shape and the light accent color.
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE);
            setCurrentShape(context, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE_INDEX);
            map.put("oneplus_accentcolor", OP_PRIMARY_DEFAULT_LIGHT);
            enableTheme.invoke(opThemeObj, map);
            setCurrentHorizonLight(context,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_BLUE_INDEX);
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
        // Writes the light accent, with its '#', for the user that ActivityManager.getCurrentUser
        // returns.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class,
                        int.class}, new Object[]{context.getContentResolver(), ONEPLUS_ACCENT_COLOR,
                        OPPresetThemeUtils.OP_PRIMARY_DEFAULT_LIGHT, OPReflectUtils.invokeMethodWithNoParams(
                        null, "android.app.ActivityManager", "getCurrentUser")});

        // The constant is non-empty, so the '#' is stripped, giving "ff2196f3" for the property.
        String colorValue = OP_PRIMARY_DEFAULT_LIGHT;
        if (!TextUtils.isEmpty(OP_PRIMARY_DEFAULT_LIGHT)) {
            colorValue = OP_PRIMARY_DEFAULT_LIGHT.replace("#", "");
        }
        // Night mode is turned off at least 1000 ms later, on a Handler bound to the calling
        // thread's looper, so the change runs after this method returns.
        enableAospDarkThemeDelay(context, false, 1000);
        OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties", "set",
                new Class[]{String.class, String.class}, new String[]{
                        "persist.sys.theme.accentcolor", colorValue});
        // Both per-mode accent colors go back to their defaults, and both indexes go back to 0.
        Settings.System.putString(context.getContentResolver(), OEM_BLACK_MODE_ACCENT_COLOR,
                OP_PRIMARY_DEFAULT_DARK);
        Settings.System.putString(context.getContentResolver(), OEM_WHITE_MODE_ACCENT_COLOR,
                OP_PRIMARY_DEFAULT_LIGHT);
        Settings.System.putInt(context.getContentResolver(), OEM_BLACK_MODE_ACCENT_COLOR_INDEX, 0);
        Settings.System.putInt(context.getContentResolver(), OEM_WHITE_MODE_ACCENT_COLOR_INDEX, 0);

        // Unlock animation style 0, and below it AOD clock style CLOCK_TYPE_DEFAULT (0), both for
        // user -2.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        OP_CUSTOM_UNLOCK_ANIMATION_STYLE_KEY, 0, -2});
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$Secure",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        KEY_AOD_CLOCK_STYLE, CLOCK_TYPE_DEFAULT, -2});
    }

    /**
     * Applies the dark preset: clears through disableAllThemes, stores mode 1, and enables the
     * roundedrect shape, the purple AOD notification and the dark accent color in a single
     * enableTheme call. It then writes the accent, schedules night mode on, and sets unlock
     * animation 1 and the analog clock style outside the try block.
     */
    public static void enableDarkThemes(Context context) {
        disableAllThemes(context);
        try {
            HashMap map = new HashMap<>();
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method enableTheme = opThemeClass.getMethod("enableTheme", new Class[]{HashMap.class});
            // The mode and index writes come before the invoke, so they stay in place if
            // enableTheme throws.
            setCurrentBasicColorMode(context, THEME_DARK_MODE);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT);
            setCurrentShape(context, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE);
            setCurrentHorizonLight(context,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE_INDEX);
            map.put("oneplus_accentcolor", OP_PRIMARY_DEFAULT_DARK);
            enableTheme.invoke(opThemeObj, map);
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
        // Uses the dark default accent, with its '#', for the current user.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class,
                        int.class}, new Object[]{context.getContentResolver(), ONEPLUS_ACCENT_COLOR,
                        OPPresetThemeUtils.OP_PRIMARY_DEFAULT_DARK, OPReflectUtils.invokeMethodWithNoParams(
                        null, "android.app.ActivityManager", "getCurrentUser")});
        // The stripped form "ff42a5f5" goes into the property.
        String colorValue = OP_PRIMARY_DEFAULT_DARK;
        if (!TextUtils.isEmpty(OP_PRIMARY_DEFAULT_DARK)) {
            colorValue = OP_PRIMARY_DEFAULT_DARK.replace("#", "");
        }

        // Night mode is switched on after 1000 ms, posted to the calling thread's looper.
        enableAospDarkThemeDelay(context, true, 1000);
        OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties", "set",
                new Class[]{String.class, String.class}, new String[]{
                        "persist.sys.theme.accentcolor", colorValue});

        // The accent defaults and 0 indexes are written exactly as in the light path, so these
        // four settings do not depend on which of the two presets is chosen.
        Settings.System.putString(context.getContentResolver(), OEM_BLACK_MODE_ACCENT_COLOR,
                OP_PRIMARY_DEFAULT_DARK);
        Settings.System.putString(context.getContentResolver(), OEM_WHITE_MODE_ACCENT_COLOR,
                OP_PRIMARY_DEFAULT_LIGHT);
        Settings.System.putInt(context.getContentResolver(), OEM_BLACK_MODE_ACCENT_COLOR_INDEX, 0);
        Settings.System.putInt(context.getContentResolver(), OEM_WHITE_MODE_ACCENT_COLOR_INDEX, 0);

        // Unlock animation style 1, and below it the analog clock style 1, both for user -2.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        OP_CUSTOM_UNLOCK_ANIMATION_STYLE_KEY, 1, -2});
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$Secure",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        KEY_AOD_CLOCK_STYLE, CLOCK_TYPE_ANALOG, -2});
    }

    /**
     * Applies the colorful preset: marks the origin flag as 2, turns night mode off at once,
     * clears through disableAllThemes, disables both basic colors and stores mode 2. It then
     * enables the squircle shape, the gold AOD notification and the light accent color. This path
     * does not post a delayed night mode change.
     */
    public static void enableColorfulThemes(Context context) {
        // set the origin dark mode flag to colorful
        int originDarkModeFlag = Settings.System.getInt(context.getContentResolver(),
                KEY_ORIGIN_DARK_MODE_ACTION, THEME_LIGHT_MODE);
        // Writes only when the flag differs from 2.
        if (originDarkModeFlag != THEME_ANDROID_MODE) {
            Settings.System.putInt(context.getContentResolver(), KEY_ORIGIN_DARK_MODE_ACTION,
                    THEME_ANDROID_MODE);
        }

        // This night mode change is immediate, and it happens before disableAllThemes runs.
        enableAospDarkTheme(context, false); // first disable aosp global dark theme mode
        disableAllThemes(context);
        try {
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            // A second instance and a separate map are used for the enable call, so the basic
            // color entries that were disabled are not sent to enableTheme.
            Object opThemeObjEnable = opThemeConstructor.newInstance(context);
            Method disableTheme =
                    opThemeClass.getMethod("disableTheme", new Class[]{HashMap.class});
            Method enableTheme = opThemeClass.getMethod("enableTheme", new Class[]{HashMap.class});
            HashMap map = new HashMap<>();
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_WHITE);
            disableTheme.invoke(opThemeObj, map);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_BASICCOLOR_BLACK);
            disableTheme.invoke(opThemeObj, map);

            setCurrentBasicColorMode(context, OP_CUSTOMIZATION_THEME_ANDROID_MODE);
            HashMap mapEnable = new HashMap<>();

            mapEnable.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE);
            setCurrentShape(context, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE_INDEX);
            mapEnable.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD);
            setCurrentHorizonLight(context, OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD_INDEX);
            mapEnable.put("oneplus_accentcolor", OP_PRIMARY_DEFAULT_LIGHT);
            enableTheme.invoke(opThemeObjEnable, mapEnable);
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
        // The accent uses the light default, with its '#', for the current user.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class,
                        int.class}, new Object[]{context.getContentResolver(), ONEPLUS_ACCENT_COLOR,
                        OPPresetThemeUtils.OP_PRIMARY_DEFAULT_LIGHT, OPReflectUtils.invokeMethodWithNoParams(
                        null, "android.app.ActivityManager", "getCurrentUser")});
        String colorValue = OP_PRIMARY_DEFAULT_LIGHT;
        if (!TextUtils.isEmpty(OP_PRIMARY_DEFAULT_LIGHT)) {
            colorValue = OP_PRIMARY_DEFAULT_LIGHT.replace("#", "");
        }
        // The property takes the stripped "ff2196f3", as in the light path.
        OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties", "set",
                new Class[]{String.class, String.class}, new String[]{
                        "persist.sys.theme.accentcolor", colorValue});

        Settings.System.putString(context.getContentResolver(), OEM_BLACK_MODE_ACCENT_COLOR,
                OP_PRIMARY_DEFAULT_DARK);
        Settings.System.putString(context.getContentResolver(), OEM_WHITE_MODE_ACCENT_COLOR,
                OP_PRIMARY_DEFAULT_LIGHT);
        Settings.System.putInt(context.getContentResolver(), OEM_BLACK_MODE_ACCENT_COLOR_INDEX, 0);
        Settings.System.putInt(context.getContentResolver(), OEM_WHITE_MODE_ACCENT_COLOR_INDEX, 0);

        // Unlock animation style 2, and below it the minimalism clock style 2, both for user -2.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        OP_CUSTOM_UNLOCK_ANIMATION_STYLE_KEY, 2, -2});
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$Secure",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        KEY_AOD_CLOCK_STYLE, CLOCK_TYPE_MINIMALISM, -2});

    }


    /**
     * Applies the MCL preset: clears through disableAllThemes, stores mode 1 and turns night mode
     * on at once, then enables the circle shape with the mcl AOD notification before adding the
     * accent color. It writes the accent setting and property, AOD clock style 10 and unlock
     * animation style 3, and sets both accent indexes to -1. The verbose log lines mark where it
     * starts and ends.
     */
    public static void enableMclThemes(Context context) {
        Log.v("OPCustomFingerAnimVideoPreference", "enableMclThemes 1 ");
        disableAllThemes(context);
        try {
            HashMap map = new HashMap<>();
            Class<?> opThemeClass = Class.forName("com.ixlalor.sdk.utils.OpTheme");
            Constructor<?> opThemeConstructor = opThemeClass.getDeclaredConstructor(Context.class);
            Object opThemeObj = opThemeConstructor.newInstance(context);
            Method enableTheme = opThemeClass.getMethod("enableTheme", new Class[]{HashMap.class});
            // Both the stored mode and night mode are set before any enableTheme call.
            setCurrentBasicColorMode(context, THEME_DARK_MODE);
            enableAospDarkTheme(context, true); // should use aosp dark theme
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE);
            setCurrentShape(context, OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE_INDEX);
            map.put(OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION,
                    OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_MCL);
            setCurrentHorizonLight(context, OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_MCL_INDEX);
            // The first enable call carries the shape and aodnotification entries; the accent is
            // then added to the same map, so the second call sends all three.
            enableTheme.invoke(opThemeObj, map);
            // This map value has no '#', while the per-user accent setting below is written with
            // one.
            map.put("oneplus_accentcolor", "FFF19116");
            enableTheme.invoke(opThemeObj, map);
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

        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class,
                        int.class}, new Object[]{context.getContentResolver(), ONEPLUS_ACCENT_COLOR,
                        "#FFF19116", OPReflectUtils.invokeMethodWithNoParams(null,
                        "android.app.ActivityManager", "getCurrentUser")});

        OPReflectUtils.invokeMethodWithParams(null, "android.os.SystemProperties", "set",
                new Class[]{String.class, String.class}, new String[]{
                        "persist.sys.theme.accentcolor", "FFF19116"});

        // The user comes from ActivityManager.getCurrentUser rather than -2.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$Secure",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        KEY_AOD_CLOCK_STYLE, 10, OPReflectUtils.invokeMethodWithNoParams(null,
                        "android.app.ActivityManager", "getCurrentUser")});

        // Unlock animation style 3, for user -2.
        OPReflectUtils.invokeMethodWithParams(null, "android.provider.Settings$System",
                "putIntForUser", new Class[]{
                        ContentResolver.class, String.class, int.class, int.class},
                new Object[]{context.getContentResolver(),
                        OP_CUSTOM_UNLOCK_ANIMATION_STYLE_KEY, 3, -2});

        // Both indexes get -1, where the other presets write 0.
        Settings.System.putInt(context.getContentResolver(), OEM_BLACK_MODE_ACCENT_COLOR_INDEX, -1);
        Settings.System.putInt(context.getContentResolver(), OEM_WHITE_MODE_ACCENT_COLOR_INDEX, -1);
        Log.v("OPCustomFingerAnimVideoPreference", "enableMclThemes 2 ");
    }

    /**
     * True only when the custom type reported by OpCustomizeSettings equals MCL; a null type gives
     * false, since equals is called on the constant.
     */
    public static boolean isSupportMclTheme() {
        return OpCustomizeSettings.CUSTOM_TYPE.MCL.equals(OpCustomizeSettings.getCustomType());
    }

    /**
     * Posts the night mode change to run after delayMillis. new Handler() binds to the calling
     * thread's looper, so this must be called from a thread that has one. The Runnable holds the
     * context and flag until it runs.
     */
    private static void enableAospDarkThemeDelay(final Context context, final boolean isDarkMode,
            long delayMillis) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("enableAospDarkThemeDelay", "enableAospDarkTheme delay");
                enableAospDarkTheme(context, isDarkMode);
            }
        }, delayMillis);
    }

    /**
     * Switches UiModeManager night mode: true gives MODE_NIGHT_YES, false gives MODE_NIGHT_NO.
     */
    private static void enableAospDarkTheme(Context context, boolean isDarkMode) {
        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
        uiModeManager.setNightMode(
                isDarkMode ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO);
    }

    /**
     * Maps a stored AOD notification index back to its value name, e.g. 3 gives "purple". Any
     * index it does not know, such as 7 or -1, falls back to "blue".
     */
    public static String getCurrentHorizonLightByIndex(Context context, int index) {
        switch (index) {
            case OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_BLUE_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_BLUE;
            case OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_RED_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_RED;
            case OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_GOLD;
            case OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_PURPLE;
            case OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_MCL_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_MCL;
            default:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_AODNOTIFICATION_BLUE;

        }
    }

    /**
     * Maps a shape index from 1 to 4 back to its name, e.g. 4 gives "squircle". 0 and any other
     * unmatched value fall back to "circle", the same as index 1.
     */
    public static String getCurrentShapeByIndex(int index) {
        switch (index) {
            case OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE;
            case OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_ROUNDEDRECT;
            case OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_TEARDROP_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_TEARDROP;
            case OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE_INDEX:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_SQUIRCLE;
            default:
                return OP_CUSTOMIZATION_THEME_ONEPLUS_SHAPE_CIRCLE;
        }
    }
}
