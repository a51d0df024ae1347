/*
 * Repeats the Bluetooth calls of BluetoothNativeRomTest without setting the wrapper version
 * property, so the compat classes take their other path. One test covers enabling, headset audio
 * state, alias, connection and bond removal, against BluetoothServices and Robolectric's shadows.
 */
package com.ixlalor.compat.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Stock Android: no wrapper, so the bluetooth compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothNativeStockTest {

    @Test
    public void reachesHiddenBluetoothMembersByReflection() {
        BluetoothServices services = new BluetoothServices();
        BluetoothAdapter adapter = services.adapter();
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        Shadows.shadowOf(device).setAlias("Speaker");
        Shadows.shadowOf(device).setConnected(true);
        Shadows.shadowOf(device).setCreatedBond(true);
        // STATE_AUDIO_CONNECTING differs from the value the ROM test uses, so a result that
        // ignored the map would fail in one of the two tests.
        services.audioStates.put(device.getAddress(), BluetoothHeadset.STATE_AUDIO_CONNECTING);

        assertTrue(BluetoothAdapterNative.enableNoAutoConnect(adapter));
        // The flag shows the enable request still reached the bluetooth_manager service on this
        // path.
        assertTrue(services.enabledNoAutoConnect);
        // The adapter is marked enabled only after the enable check and before the headset profile
        // is built on it.
        Shadows.shadowOf(adapter).setEnabled(true);
        assertEquals(BluetoothHeadset.STATE_AUDIO_CONNECTING,
                BluetoothHeadsetNative.getAudioState(services.headset(adapter), device));
        assertEquals("Speaker", BluetoothDeviceNative.getAlias(device));
        assertTrue(BluetoothDeviceNative.isConnected(device));
        // removeBond must both return true and leave the device at BOND_NONE.
        assertTrue(BluetoothDeviceNative.removeBond(device));
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
    }
}
