/*
 * Reads and sets AudioSystem force-use routing, through AudioSystemWrapper or else through static
 * methods of the hidden android.media.AudioSystem class reached by reflection. Public int
 * constants for usages, force configs and output-device masks are filled once at class load. They
 * use the same SDK and wrapper test that the methods run on each call. Unsupported SDK levels
 * throw OPRuntimeException.
 */
package com.ixlalor.compat.media;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.media.AudioSystemWrapper;
import com.ixlalor.utils.Utils;

import java.lang.reflect.Method;

import static com.ixlalor.utils.reflection.ClassReflection.findClass;
import static com.ixlalor.utils.reflection.MethodReflection.findMethod;
import static com.ixlalor.utils.reflection.MethodReflection.invokeMethod;

public class AudioSystemNative {
    public static int FOR_MEDIA;
    public static int FORCE_NO_BT_A2DP;
    public static int FORCE_NONE;
    public static int FORCE_SPEAKER;
    public static int FORCE_HEADPHONES;
    public static int DEVICE_OUT_ALL_A2DP;
    public static int DEVICE_OUT_ALL_SCO;
    public static int DEVICE_OUT_HEARING_AID;
    public static int DEVICE_OUT_USB_HEADSET;

    static {
        // The two branches assign the same values except for DEVICE_OUT_ALL_A2DP and
        // DEVICE_OUT_ALL_SCO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            FOR_MEDIA = 1;
            FORCE_NO_BT_A2DP = 10;
            FORCE_NONE = 0;
            FORCE_SPEAKER = 1;
            FORCE_HEADPHONES = 2;
            DEVICE_OUT_ALL_A2DP = Integer.MIN_VALUE;
            DEVICE_OUT_ALL_SCO = Integer.MIN_VALUE;
            DEVICE_OUT_HEARING_AID = 134217728;
            DEVICE_OUT_USB_HEADSET = 67108864;
        } else {
            FOR_MEDIA = 1;
            FORCE_NO_BT_A2DP = 10;
            FORCE_NONE = 0;
            FORCE_SPEAKER = 1;
            FORCE_HEADPHONES = 2;
            DEVICE_OUT_ALL_A2DP = 896;
            DEVICE_OUT_ALL_SCO = 112;
            DEVICE_OUT_HEARING_AID = 134217728;
            DEVICE_OUT_USB_HEADSET = 67108864;
        }
    }

    public static int setForceUse(int usage, int config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            return AudioSystemWrapper.setForceUse(usage, config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class clazz = findClass("android.media.AudioSystem");
            // setForceUse is static, so invokeMethod is given a null receiver; the class and
            // method are looked up again on every call.
            Method method = findMethod(clazz, "setForceUse", int.class, int.class);
            // The reflected result is unboxed to int, so a null return would throw
            // NullPointerException.
            return (int) invokeMethod(method, null, usage, config);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static int getForceUse(int usage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            return AudioSystemWrapper.getForceUse(usage);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class clazz = findClass("android.media.AudioSystem");
            // This uses the same static, null-receiver lookup as setForceUse, matched on a single
            // int parameter.
            Method method = findMethod(clazz, "getForceUse", int.class);
            return (int) invokeMethod(method, null, usage);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
