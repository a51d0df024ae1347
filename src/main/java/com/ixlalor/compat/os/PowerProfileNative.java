/*
 * Keeps a power profile from one of two backings, a PowerProfileWrapper or a raw internal
 * PowerProfile object; exactly one of the two fields is set by the constructor used.
 */
package com.ixlalor.compat.os;

import com.ixlalor.inner.os.PowerProfileWrapper;
import com.ixlalor.utils.reflection.ClassReflection;

/**
 * Holds either the wrapper or the platform PowerProfile, depending on which constructor built it.
 * The other field stays null.
 */
public class PowerProfileNative {
    /**
     * Set only by the wrapper constructor.
     */
    private PowerProfileWrapper mPowerProfileWrapper;
    /**
     * Set only by the Object constructor, after its type check passes.
     */
    private Object mPowerProfile;

    public PowerProfileNative(PowerProfileWrapper powerProfileWrapper) {
        mPowerProfileWrapper = powerProfileWrapper;
    }

    /**
     * Keeps powerProfile only if it is a com.android.internal.os.PowerProfile instance. Null or
     * any other type leaves mPowerProfile null.
     */
    public PowerProfileNative(Object powerProfile) {
        // Looked up by name at run time because the class is internal to the platform.
        Class<?> clazzPowerProfile = ClassReflection.findClass("com.android.internal.os.PowerProfile");
        if (clazzPowerProfile.isInstance(powerProfile)) {
            mPowerProfile = powerProfile;
        }
    }
}
