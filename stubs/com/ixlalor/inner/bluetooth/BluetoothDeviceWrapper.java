package com.ixlalor.inner.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.bluetooth.BluetoothDeviceWrapper: hands on to
 * BluetoothDevice's members of the same names.
 */
public class BluetoothDeviceWrapper {

    public static boolean removeBond(BluetoothDevice device) {
        return device.removeBond();
    }

    public static String getAlias(BluetoothDevice device) {
        return device.getAlias();
    }

    public static boolean isConnected(BluetoothDevice device) {
        return device.isConnected();
    }
}
