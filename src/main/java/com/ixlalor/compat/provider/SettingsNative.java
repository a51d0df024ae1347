/*
 * Gives per-user read and write access to the Settings.System and Settings.Secure tables and
 * publishes setting key names and values for the System, Secure and Global tables. Every get and
 * put method makes the same choice. On API Q or later with Utils.isWrapperSupport() true, it
 * delegates to the matching SettingsWrapper class. On Q or later without it, or on exactly O or P,
 * it reflectively invokes the same-named static ForUser method of Settings.System or
 * Settings.Secure. Other levels throw OPRuntimeException. Constants are filled by static
 * initializers that run once, on first use of each nested class.
 */
package com.ixlalor.compat.provider;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.provider.SettingsWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class SettingsNative {

    /**
     * The constants here depend on Utils.isWrapperSupport("10.14.0"), while the methods test
     * Utils.isWrapperSupport() with no argument, so the two checks are made separately.
     */
    public static final class SystemNative {
        public static String OP_CAMERA_NOTCH_IGNORE;

        static {
            // Both branches store the same key, so OP_CAMERA_NOTCH_IGNORE is
            // "op_camera_notch_ignore" on every device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
                OP_CAMERA_NOTCH_IGNORE = "op_camera_notch_ignore";
            } else {
                OP_CAMERA_NOTCH_IGNORE = "op_camera_notch_ignore";
            }
        }

        /**
         * Writes an int setting for the given user id and returns the underlying call's boolean
         * unchanged; for example, on API 28 this reflects into
         * Settings.System.putIntForUser(resolver, name, value, userHandle).
         */
        public static boolean putIntForUser(ContentResolver resolver, String name, int value, int userHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                return SettingsWrapper.SystemWrapper.putIntForUser(resolver, name, value, userHandle);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                // The lookup names primitive int.class parameters to match the framework
                // signature; a list using Integer.class would describe a different method.
                Method method = MethodReflection.findMethod(Settings.System.class,
                        "putIntForUser", ContentResolver.class, String.class, int.class, int.class);
                // Casting to primitive boolean unboxes the result, so a null return from
                // invokeMethod would throw NullPointerException here.
                return (boolean) MethodReflection.invokeMethod(method, null, resolver, name, value, userHandle);
            }
            throw new OPRuntimeException("not Supported");
        }

        /**
         * defaultValue is handed to the underlying call, which decides when it applies; this
         * method adds no default handling of its own.
         */
        public static int getIntForUser(ContentResolver resolver, String name, int defaultValue, int userHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                return SettingsWrapper.SystemWrapper.getIntForUser(resolver, name, defaultValue, userHandle);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                Method method = MethodReflection.findMethod(Settings.System.class,
                        "getIntForUser", ContentResolver.class, String.class, int.class, int.class);
                // The cast to int unboxes the returned value, so a null result would throw
                // NullPointerException rather than yield defaultValue.
                return (int) MethodReflection.invokeMethod(method, null, resolver, name, defaultValue, userHandle);
            }
            throw new OPRuntimeException("not Supported");
        }

        /**
         * Routes the same way as putIntForUser, but looks up the overload whose value parameter is
         * a String.
         */
        public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                return SettingsWrapper.SystemWrapper.putStringForUser(resolver, name, value, userHandle);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                Method method = MethodReflection.findMethod(Settings.System.class,
                        "putStringForUser", ContentResolver.class, String.class, String.class, int.class);
                return (boolean) MethodReflection.invokeMethod(method, null, resolver, name, value, userHandle);
            }
            throw new OPRuntimeException("not Supported");
        }

        /**
         * There is no default argument here; a null result passes through as null because the cast
         * to String does not unbox.
         */
        public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                return SettingsWrapper.SystemWrapper.getStringForUser(resolver, name, userHandle);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                Method method = MethodReflection.findMethod(Settings.System.class,
                        "getStringForUser", ContentResolver.class, String.class, int.class);
                return (String) MethodReflection.invokeMethod(method, null, resolver, name, userHandle);
            }
            throw new OPRuntimeException("not Supported");
        }

    }

    /**
     * Holds key names for location, accessibility shortcut, navigation mode and setup completion,
     * plus two int values, all set once in the static block below.
     */
    public static final class SecureNative {
        /**
         * These fields are not final, so any code can reassign them after initialization and every
         * later reader sees the new value.
         */
        public static int LOCATION_MODE_ON;
        public static String ACCESSIBILITY_SHORTCUT_ENABLED;
        public static String ACCESSIBILITY_SHORTCUT_TARGET_SERVICE;
        public static String NAVIGATION_MODE;
        public static String USER_SETUP_COMPLETE;
        public static int LOCATION_CHANGER_SYSTEM_SETTINGS;
        public static String LOCATION_CHANGER;

        static {
            // The two branches assign identical values, so, for example, LOCATION_MODE_ON is 3 and
            // LOCATION_CHANGER_SYSTEM_SETTINGS is 1 whether or not the wrapper check passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
                LOCATION_MODE_ON = 3;
                LOCATION_CHANGER_SYSTEM_SETTINGS = 1;
                LOCATION_CHANGER = "location_changer";
                ACCESSIBILITY_SHORTCUT_TARGET_SERVICE = "accessibility_shortcut_target_service";
                ACCESSIBILITY_SHORTCUT_ENABLED = "accessibility_shortcut_enabled";
                NAVIGATION_MODE = "navigation_mode";
                USER_SETUP_COMPLETE = "user_setup_complete";
            } else {
                LOCATION_MODE_ON = 3;
                LOCATION_CHANGER_SYSTEM_SETTINGS = 1;
                LOCATION_CHANGER = "location_changer";
                ACCESSIBILITY_SHORTCUT_TARGET_SERVICE = "accessibility_shortcut_target_service";
                ACCESSIBILITY_SHORTCUT_ENABLED = "accessibility_shortcut_enabled";
                NAVIGATION_MODE = "navigation_mode";
                USER_SETUP_COMPLETE = "user_setup_complete";
            }
        }

        /**
         * Reads from Settings.Secure rather than Settings.System; otherwise it routes exactly like
         * SystemNative.getIntForUser.
         */
        public static int getIntForUser(ContentResolver resolver, String name, int defaultValue, int userHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                return SettingsWrapper.SecureWrapper.getIntForUser(resolver, name, defaultValue, userHandle);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                Method method = MethodReflection.findMethod(Settings.Secure.class,
                        "getIntForUser", ContentResolver.class, String.class, int.class, int.class);
                return (int) MethodReflection.invokeMethod(method, null, resolver, name, defaultValue, userHandle);
            }
            throw new OPRuntimeException("not Supported");
        }

        /**
         * The boolean comes from whichever path ran; exceptions from the wrapper or reflective
         * call are not caught, and one path never falls back to the other.
         */
        public static boolean putIntForUser(ContentResolver resolver, String name, int value, int userHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                return SettingsWrapper.SecureWrapper.putIntForUser(resolver, name, value, userHandle);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                Method method = MethodReflection.findMethod(Settings.Secure.class,
                        "putIntForUser", ContentResolver.class, String.class, int.class, int.class);
                return (boolean) MethodReflection.invokeMethod(method, null, resolver, name, value, userHandle);
            }
            throw new OPRuntimeException("not Supported");
        }

        /**
         * Like the System string getter, it takes no default and returns a null result unchanged.
         */
        public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                return SettingsWrapper.SecureWrapper.getStringForUser(resolver, name, userHandle);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                Method method = MethodReflection.findMethod(Settings.Secure.class,
                        "getStringForUser", ContentResolver.class, String.class, int.class);
                return (String) MethodReflection.invokeMethod(
                        method, null, resolver, name,
                        userHandle);
            }
            throw new OPRuntimeException("not Supported");
        }

        /**
         * Writes a String value into the Secure table for the given user, with the same routing
         * and the same uncaught failures as putIntForUser.
         */
        public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
                return SettingsWrapper.SecureWrapper.
                        putStringForUser(resolver, name, value, userHandle);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                    || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
                Method method = MethodReflection.findMethod(Settings.Secure.class,
                        "putStringForUser", ContentResolver.class, String.class, String.class, int.class);
                return (boolean) MethodReflection.invokeMethod(method, null, resolver, name, value, userHandle);
            }
            // Reached on levels below O and on O_MR1, as with every accessor in this file.
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Holds only key names and values for the Global table; unlike SystemNative and SecureNative,
     * it has no get or put methods.
     */
    public static final class GlobalNative {
        public static String THREE_KEY_MODE;
        public static String ZEN_MODE;
        public static int ZEN_MODE_OFF;
        public static String REQUIRE_PASSWORD_TO_DECRYPT;
        public static String CALL_AUTO_RETRY;
        public static String OP_OIMC_FUNC_ANSWER_WITHOUT_UI;
        public static String MOBILE_DATA;

        static {
            // Both branches set the same values; for example, ZEN_MODE_OFF is 0 and MOBILE_DATA is
            // "mobile_data" either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
                THREE_KEY_MODE = "three_Key_mode";
                ZEN_MODE = "zen_mode";
                ZEN_MODE_OFF = 0;
                REQUIRE_PASSWORD_TO_DECRYPT = "require_password_to_decrypt";
                CALL_AUTO_RETRY = "call_auto_retry";
                OP_OIMC_FUNC_ANSWER_WITHOUT_UI = "op_oimc_func_answer_without_ui";
                MOBILE_DATA = "mobile_data";
            } else {
                THREE_KEY_MODE = "three_Key_mode";
                ZEN_MODE = "zen_mode";
                ZEN_MODE_OFF = 0;
                REQUIRE_PASSWORD_TO_DECRYPT = "require_password_to_decrypt";
                CALL_AUTO_RETRY = "call_auto_retry";
                OP_OIMC_FUNC_ANSWER_WITHOUT_UI = "op_oimc_func_answer_without_ui";
                MOBILE_DATA = "mobile_data";
            }
        }
    }
}
