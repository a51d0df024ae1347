package com.ixlalor.inner.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.bluetooth.BluetoothAdapterWrapper: hands on to
 * BluetoothAdapter's hidden enableNoAutoConnect().
 */
public class BluetoothAdapterWrapper {

    public static boolean enableNoAutoConnect(BluetoothAdapter adapter) {
        return adapter.enableNoAutoConnect();
    }
}
