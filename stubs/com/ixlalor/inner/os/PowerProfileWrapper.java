package com.ixlalor.inner.os;

import android.content.Context;

import com.android.internal.os.PowerProfile;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.PowerProfileWrapper: holds Android's
 * com.android.internal.os.PowerProfile and hands on to it.
 */
public class PowerProfileWrapper {
    private final PowerProfile mPowerProfile;

    public PowerProfileWrapper(Context context) {
        mPowerProfile = new PowerProfile(context);
    }

    public double getBatteryCapacity() {
        return mPowerProfile.getBatteryCapacity();
    }
}
