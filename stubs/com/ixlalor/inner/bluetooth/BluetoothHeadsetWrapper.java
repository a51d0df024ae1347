package com.ixlalor.inner.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.bluetooth.BluetoothHeadsetWrapper: hands on to
 * BluetoothHeadset's hidden getAudioState.
 */
public class BluetoothHeadsetWrapper {

    public static int getAudioState(BluetoothHeadset headset, BluetoothDevice device) {
        return headset.getAudioState(device);
    }
}
