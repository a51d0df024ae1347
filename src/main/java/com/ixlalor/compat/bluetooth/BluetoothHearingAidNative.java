/*
 * Holds the broadcast action string for a hearing aid active device change. Both branches of the
 * static initializer assign the same string, so API level and wrapper support do not affect the
 * value.
 */
package com.ixlalor.compat.bluetooth;

import android.os.Build;

import com.ixlalor.utils.Utils;

public class BluetoothHearingAidNative {

    public static String ACTION_ACTIVE_DEVICE_CHANGED;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            ACTION_ACTIVE_DEVICE_CHANGED
                    = "android.bluetooth.hearingaid.profile.action.ACTIVE_DEVICE_CHANGED";
        } else {
            ACTION_ACTIVE_DEVICE_CHANGED
                    = "android.bluetooth.hearingaid.profile.action.ACTIVE_DEVICE_CHANGED";
        }
    }

}
