/*
 * Exposes audio broadcast action and extra names as public constants and reports which output
 * devices a stream is routed to. The constants are set once when the class loads.
 * getDevicesForStream runs the SDK and wrapper test on each call and uses either
 * AudioManagerWrapper or the hidden AudioManager method reached by reflection.
 */
package com.ixlalor.compat.media;

import android.media.AudioManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.media.AudioManagerWrapper;
import com.ixlalor.utils.Utils;

import java.lang.reflect.Method;

import static com.ixlalor.utils.reflection.MethodReflection.findMethod;
import static com.ixlalor.utils.reflection.MethodReflection.invokeMethod;

public class AudioManagerNative {
    public static String VOLUME_CHANGED_ACTION;
    public static String STREAM_DEVICES_CHANGED_ACTION;
    public static String EXTRA_VOLUME_STREAM_TYPE;
    public static String EXTRA_VOLUME_STREAM_VALUE;

    static {
        // Both branches assign the same four strings, so the values do not depend on the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
            STREAM_DEVICES_CHANGED_ACTION = "android.media.STREAM_DEVICES_CHANGED_ACTION";
            EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
            EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
        } else {
            VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
            STREAM_DEVICES_CHANGED_ACTION = "android.media.STREAM_DEVICES_CHANGED_ACTION";
            EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
            EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";
        }
    }

    public static int getDevicesForStream(int streamType, AudioManager am) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            return AudioManagerWrapper.getDevicesForStream(streamType, am);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The lookup matches the single int parameter, and the call uses the caller's
            // AudioManager instance as its receiver.
            Method method =
                    findMethod(AudioManager.class, "getDevicesForStream", int.class);
            // The reflected result is unboxed to int, so a null return would throw
            // NullPointerException.
            return (int) invokeMethod(method, am, streamType);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
