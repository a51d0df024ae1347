/*
 * Exercises the Bluetooth compat classes with the wrapper version property set before each test,
 * against Robolectric's Bluetooth shadows and BluetoothServices, which answers the manager and
 * headset binder calls. Each test sets up state through a shadow or BluetoothServices, calls a
 * compat method, then checks both its return value and the effect recorded on Android's side. The
 * last test only compares the compat constants with Android's.
 */
package com.ixlalor.compat.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothHearingAid;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the bluetooth compat classes go through the inner.bluetooth wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothNativeRomTest {
    /**
     * JUnit builds a new test instance per test method, so enabledNoAutoConnect and audioStates
     * start empty in every test.
     */
    private final BluetoothServices services = new BluetoothServices();
    private final BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void enablesWithoutAutoConnect() {
        BluetoothAdapter adapter = services.adapter();
        // The adapter starts disabled, so the enable request below starts from the off state.
        Shadows.shadowOf(adapter).setEnabled(false);

        assertTrue(BluetoothAdapterNative.enableNoAutoConnect(adapter));
        // The flag shows the request reached BluetoothServices.enableNoAutoConnect through the
        // bluetooth_manager binder; a true return alone would not show that.
        assertTrue(services.enabledNoAutoConnect);
    }

    @Test
    public void readsAliasAndConnectionAndRemovesBond() {
        Shadows.shadowOf(device).setAlias("Car kit");
        Shadows.shadowOf(device).setConnected(true);
        // The device is set up bonded and with a created bond, so the later removeBond has a bond
        // to remove.
        Shadows.shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Shadows.shadowOf(device).setCreatedBond(true);

        assertEquals("Car kit", BluetoothDeviceNative.getAlias(device));
        assertTrue(BluetoothDeviceNative.isConnected(device));
        assertTrue(BluetoothDeviceNative.removeBond(device));
        // Both the true result and the BOND_NONE state are checked, so a call that only reported
        // success would not pass.
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
    }

    @Test
    public void readsHeadsetAudioState() {
        BluetoothAdapter adapter = services.adapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        // BluetoothServices answers the headset binder's getAudioState from this map, keyed by the
        // device's address.
        services.audioStates.put(device.getAddress(), BluetoothHeadset.STATE_AUDIO_CONNECTED);

        assertEquals(BluetoothHeadset.STATE_AUDIO_CONNECTED,
                BluetoothHeadsetNative.getAudioState(services.headset(adapter), device));
    }

    @Test
    public void holdsAndroidsBluetoothConstants() {
        // Each compat constant must equal Android's own: the active-device actions of the three
        // profiles and one adapter state.
        assertEquals(BluetoothA2dp.ACTION_ACTIVE_DEVICE_CHANGED, BluetoothA2dpNative.ACTION_ACTIVE_DEVICE_CHANGED);
        assertEquals(BluetoothHeadset.ACTION_ACTIVE_DEVICE_CHANGED, BluetoothHeadsetNative.ACTION_ACTIVE_DEVICE_CHANGED);
        assertEquals(BluetoothHearingAid.ACTION_ACTIVE_DEVICE_CHANGED,
                BluetoothHearingAidNative.ACTION_ACTIVE_DEVICE_CHANGED);
        assertEquals(BluetoothAdapter.STATE_BLE_TURNING_OFF, BluetoothAdapterNative.STATE_BLE_TURNING_OFF);
    }
}
