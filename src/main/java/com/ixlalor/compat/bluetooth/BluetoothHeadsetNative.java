/*
 * Supplies the action string for a headset active device change, and getAudioState for a headset
 * and a device.
 */
package com.ixlalor.compat.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.os.Build;

import com.ixlalor.inner.bluetooth.BluetoothHeadsetWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class BluetoothHeadsetNative {

    /**
     * Both initializer branches assign the same string, so API level and wrapper support do not
     * affect it.
     */
    public static String ACTION_ACTIVE_DEVICE_CHANGED;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            ACTION_ACTIVE_DEVICE_CHANGED
                    = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED";
        } else {
            ACTION_ACTIVE_DEVICE_CHANGED
                    = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED";
        }
    }

    /**
     * Unlike the other methods here, this one checks no API level and never throws
     * OPRuntimeException. It uses the wrapper when Utils.isWrapperSupport reports support for the
     * argument "10.14.0". Otherwise it reflects getAudioState(BluetoothDevice) and unboxes the
     * result to int.
     */
    public static int getAudioState(BluetoothHeadset headset, BluetoothDevice device) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return BluetoothHeadsetWrapper.getAudioState(headset, device);
        } else {
            Method getAudioState = MethodReflection.findMethod(
                    BluetoothHeadset.class, "getAudioState", BluetoothDevice.class);
            return (int) MethodReflection.invokeMethod(getAudioState, headset, device);
        }
    }

}
