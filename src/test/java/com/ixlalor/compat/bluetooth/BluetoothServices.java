/*
 * One object plays two Android Bluetooth binder services: ReflectionHelpers.createDelegatingProxy
 * forwards each interface call to the method of the same name and parameters here, so
 * enableNoAutoConnect and getAudioState are the calls it answers. adapter() registers it as
 * bluetooth_manager before taking the default adapter. headset() attaches it to a Binder that a
 * reflectively built BluetoothHeadset is then connected to. Tests seed or read the two public
 * fields to steer and observe those answers.
 */
package com.ixlalor.compat.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.IBluetoothHeadset;
import android.bluetooth.IBluetoothManager;
import android.content.AttributionSource;
import android.content.Context;
import android.os.Binder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/** Android's Bluetooth services behind the adapter and the headset profile, for the tests. */
public class BluetoothServices {
    /**
     * Set by enableNoAutoConnect and never cleared, so it tells whether any such call arrived.
     */
    public boolean enabledNoAutoConnect;
    public final Map<String, Integer> audioStates = new HashMap<>();

    /** "bluetooth_manager": turns Bluetooth on without auto-connecting when asked. */
    public boolean enableNoAutoConnect(AttributionSource source) {
        enabledNoAutoConnect = true;
        return true;
    }

    /** The headset service: the audio state of each device by address. */
    public int getAudioState(BluetoothDevice device, AttributionSource source) {
        // The map entry is unboxed, so a device with no entry throws NullPointerException instead
        // of returning a state.
        return audioStates.get(device.getAddress());
    }

    /** The default adapter, reaching this service as its Bluetooth manager. */
    public BluetoothAdapter adapter() {
        // Registered first, so the binder is in place by the time the default adapter is
        // requested.
        ShadowServiceManager.addBinderService("bluetooth_manager", IBluetoothManager.class,
                ReflectionHelpers.createDelegatingProxy(IBluetoothManager.class, this));
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** A headset profile of adapter, connected to this service as its headset service. */
    public BluetoothHeadset headset(BluetoothAdapter adapter) {
        BluetoothHeadset headset = ReflectionHelpers.callConstructor(BluetoothHeadset.class,
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(BluetoothAdapter.class, adapter));
        Binder binder = new Binder();
        // attachInterface under the headset descriptor lets the interface lookup on this Binder
        // return the proxy directly, so headset calls reach this object without parcelling.
        binder.attachInterface(ReflectionHelpers.createDelegatingProxy(IBluetoothHeadset.class, this),
                IBluetoothHeadset.Stub.DESCRIPTOR);
        // The binder is handed to the profile as if its service had just bound, which is how
        // getAudioState calls reach this object.
        headset.onServiceConnected(binder);
        return headset;
    }
}
