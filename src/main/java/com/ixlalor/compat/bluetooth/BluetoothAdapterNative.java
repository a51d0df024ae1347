/*
 * Provides a BLE state constant and enableNoAutoConnect for BluetoothAdapter, routing the call to
 * BluetoothAdapterWrapper or to reflection, or throwing OPRuntimeException.
 */
package com.ixlalor.compat.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.bluetooth.BluetoothAdapterWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class BluetoothAdapterNative {
    /**
     * Public and non-final, and assigned once when the class loads; both branches give the same
     * number.
     */
    public static int STATE_BLE_TURNING_OFF;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            STATE_BLE_TURNING_OFF = 16;
        } else {
            STATE_BLE_TURNING_OFF = 16;
        }
    }

    /**
     * The wrapper route needs Q plus support. Otherwise reflection runs on Q and later, P or O,
     * and the Object result is cast to boolean, which unboxes it. Level 27 and every level below O
     * throw.
     */
    public static boolean enableNoAutoConnect(BluetoothAdapter adapter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return BluetoothAdapterWrapper.enableNoAutoConnect(adapter);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method enableNoAutoConnect = MethodReflection.findMethod(
                    BluetoothAdapter.class, "enableNoAutoConnect");
            return (boolean) MethodReflection.invokeMethod(enableNoAutoConnect, adapter);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
