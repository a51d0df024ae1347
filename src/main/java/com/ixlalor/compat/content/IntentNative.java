/*
 * Fills intent action, extra and flag constants once at class load. The four strings are the same
 * literals on both paths. The flag is a literal when the Q-and-later test with version string
 * "10.14.0" passes. Otherwise it is read by reflection from Intent's static field of the same
 * name.
 */
package com.ixlalor.compat.content;

import android.content.Intent;
import android.os.Build;

import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.FieldReflection;

import java.lang.reflect.Field;

public class IntentNative {
    public static String ACTION_USER_SWITCHED;
    public static String EXTRA_USER_ID;
    public static String ACTION_CALL_PRIVILEGED;
    public static String ACTION_SIM_STATE_CHANGED;
    public static int FLAG_RECEIVER_INCLUDE_BACKGROUND;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            ACTION_USER_SWITCHED = "android.intent.action.USER_SWITCHED";
            EXTRA_USER_ID = "android.intent.extra.USER_ID";
            ACTION_CALL_PRIVILEGED = "android.intent.action.CALL_PRIVILEGED";
            ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
            FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;
        } else {
            ACTION_USER_SWITCHED = "android.intent.action.USER_SWITCHED";
            EXTRA_USER_ID = "android.intent.extra.USER_ID";
            ACTION_CALL_PRIVILEGED = "android.intent.action.CALL_PRIVILEGED";
            ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
            // The lookup asks for an int field. getField receives null because the field is
            // static, and the cast unboxes the result.
            Field flagField = FieldReflection.findField(Intent.class,
                                            "FLAG_RECEIVER_INCLUDE_BACKGROUND", int.class);
            FLAG_RECEIVER_INCLUDE_BACKGROUND = (int)FieldReflection.getField(flagField, null);
        }
    }
}
