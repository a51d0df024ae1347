/*
 * Exposes removeBond, getAlias and isConnected for a BluetoothDevice. Each one first tries
 * BluetoothDeviceWrapper when the API level is at least Q and wrapper support is reported. Failing
 * that, on Q and later, P or O, it finds the no-argument BluetoothDevice method of the same name
 * by reflection. On any other level, such as 27 or below O, it throws OPRuntimeException. The
 * methods share no state.
 */
package com.ixlalor.compat.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.bluetooth.BluetoothDeviceWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class BluetoothDeviceNative {

    /**
     * Removes the pairing for device and returns the boolean reported by the wrapper or by the
     * reflected call.
     */
    public static boolean removeBond(BluetoothDevice device){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return BluetoothDeviceWrapper.removeBond(device);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // [RIGIDNESS][RELAX] OOS Q, OOS P, OOS O support it
            Method removeBond = MethodReflection.findMethod(
                    BluetoothDevice.class, "removeBond");
            // The reflected result comes back as an Object; casting it to boolean unboxes it.
            return (boolean) MethodReflection.invokeMethod(removeBond, device);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Returns the device alias as the wrapper or the reflected getAlias supplies it, cast to
     * String on the reflective route.
     */
    public static String getAlias(BluetoothDevice device) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return BluetoothDeviceWrapper.getAlias(device);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // [RIGIDNESS][RELAX]OOS Q, OOS P, OOS O support it
            Method getAlias = MethodReflection.findMethod(
                    BluetoothDevice.class, "getAlias");
            return (String) MethodReflection.invokeMethod(getAlias, device);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Reports whether device is connected, using the same route choice as removeBond.
     */
    public static boolean isConnected(BluetoothDevice device) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return BluetoothDeviceWrapper.isConnected(device);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // [RIGIDNESS][RELAX]OOS Q, OOS P, OOS O support it
            Method isConnected = MethodReflection.findMethod(
                    BluetoothDevice.class, "isConnected");
            return (boolean) MethodReflection.invokeMethod(isConnected, device);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
