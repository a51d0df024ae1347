/*
 * Wraps SubscriptionManager calls that map between subscription IDs, SIM slots and phone IDs, and
 * that read the default data and voice subscriptions. The static lookups getSlotIndex, getSubId
 * and getPhoneId use a three-way route. They use SubscriptionManagerWrapper on Q and later when
 * the wrapper check passes, and reflection on other Q-and-later devices and on O and P. On any
 * other level they throw OPRuntimeException. The three methods that take a SubscriptionManager
 * test only for Q plus the 10.14.0 wrapper check, and otherwise always use reflection.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.telephony.SubscriptionManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

public class SubscriptionManagerNative {

    /**
     * Maps a subscription ID to its slot index. The reflective route calls the static getSlotIndex
     * with a null target and unboxes the Integer result.
     */
    public static int getSlotIndex(int subscriptionId) {
        // Example: on P (SDK 28) this test fails on the level, and the next test matches on
        // SDK_INT == P, so the reflective call runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return SubscriptionManagerWrapper.getSlotIndex(subscriptionId);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // static SubscriptionManager.getSlotIndex(int)
            return (Integer) MethodReflection.invokeMethod(
                    MethodReflection.findMethod(SubscriptionManager.class, "getSlotIndex",
                            int.class), null, subscriptionId);
        } else {
            // Reached on any level that none of the earlier tests matched, for example SDK 25.
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Returns the int[] of subscription IDs for a slot, as given by the chosen route. The
     * reflective result is cast directly to int[].
     */
    public static int[] getSubId(int slot) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return SubscriptionManagerWrapper.getSubId(slot);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // static SubscriptionManager.getSubId(int)
            return (int[]) MethodReflection.invokeMethod(
                    MethodReflection.findMethod(SubscriptionManager.class, "getSubId",
                            int.class), null, slot);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * The wrapper branch requires Utils.isWrapperSupport("10.9.1") rather than the no-argument
     * check used by the two methods above.
     */
    public static int getPhoneId(int subId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.9.1")) {
            return SubscriptionManagerWrapper.getPhoneId(subId);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // static SubscriptionManager.getPhoneId(int)
            return (Integer) MethodReflection.invokeMethod(
                    MethodReflection.findMethod(SubscriptionManager.class, "getPhoneId", int.class),
                    null, subId);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Reads the default data phone ID from the given manager. On levels before Q the reflective
     * call always runs, because no branch here throws.
     */
    public static int getDefaultDataPhoneId(SubscriptionManager subscriptionManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            return SubscriptionManagerWrapper.getDefaultDataPhoneId(subscriptionManager);
        }
        // SubscriptionManager.getDefaultDataPhoneId()
        return (Integer)MethodReflection.invokeMethod(
                    MethodReflection.findMethod(SubscriptionManager.class, "getDefaultDataPhoneId"),
                    subscriptionManager);
    }

    /**
     * Uses the same routing as getDefaultDataPhoneId, and the result is cast to SubscriptionInfo.
     */
    public static SubscriptionInfo getDefaultDataSubscriptionInfo(SubscriptionManager subscriptionManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            return SubscriptionManagerWrapper.getDefaultDataSubscriptionInfo(subscriptionManager);
        }
        // SubscriptionManager.getDefaultDataSubscriptionInfo()
        return (SubscriptionInfo)MethodReflection.invokeMethod(
                    MethodReflection.findMethod(SubscriptionManager.class, "getDefaultDataSubscriptionInfo"),
                    subscriptionManager);
    }

    /**
     * Voice counterpart of getDefaultDataSubscriptionInfo, with identical routing and the same
     * cast.
     */
    public static SubscriptionInfo getDefaultVoiceSubscriptionInfo(SubscriptionManager subscriptionManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            return SubscriptionManagerWrapper.getDefaultVoiceSubscriptionInfo(subscriptionManager);
        }
        // SubscriptionManager.getDefaultVoiceSubscriptionInfo()
        return (SubscriptionInfo)MethodReflection.invokeMethod(
                    MethodReflection.findMethod(SubscriptionManager.class, "getDefaultVoiceSubscriptionInfo"),
                    subscriptionManager);
    }
}
