/*
 * Exposes telephony queries and settings for a subscription, slot or phone as static calls. Each
 * call picks one of two back ends at run time: TelephonyManagerWrapper, or the matching
 * TelephonyManager method found and invoked by name through MethodReflection. Most methods share
 * the same three steps: wrapper first, then an OPRuntimeException for builds neither path covers,
 * then reflection. The five methods marked @UnsupportedAppUsage skip the SDK test and fall
 * straight to reflection whenever the 10.14.0 wrapper check fails. No state is kept between calls,
 * and each reflective call looks its method up again.
 */
package com.ixlalor.compat.telephony;

import android.compat.annotation.UnsupportedAppUsage;
import android.os.Build;
import android.telecom.PhoneAccount;
import android.telephony.TelephonyManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.telephony.TelephonyManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class TelephonyManagerNative {
    /**
     * Looks up the SIM country code for subId; the first branch needs both SDK Q or newer and a
     * true Utils.isWrapperSupport(), so any other build falls through to the gate below.
     */
    public static String getSimCountryIso(TelephonyManager telephonyManager, int subId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return TelephonyManagerWrapper.getSimCountryIso(telephonyManager, subId);
        }
        // Reached only when the wrapper branch did not return, this throws unless reflection can
        // be used. Traced: SDK Q or newer without wrapper gives (false || false), so no throw; SDK
        // P or O gives true && false, so no throw; any other pre-Q SDK, such as 27 (O_MR1), gives
        // true && true && true, so it throws.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }

        // Resolves the int-taking overload by name on every call and invokes it on the caller's
        // manager, casting the returned Object to String.
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getSimCountryIso", int.class);
        return (String) MethodReflection.invokeMethod(method, telephonyManager, subId);
    }

    /**
     * Same wrapper, gate and reflection order as getSimCountryIso, applied to the SIM operator of
     * subId.
     */
    public static String getSimOperator(TelephonyManager telephonyManager, int subId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return TelephonyManagerWrapper.getSimOperator(telephonyManager, subId);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getSimOperator", int.class);
        return (String) MethodReflection.invokeMethod(method, telephonyManager, subId);
    }

    public static String getLine1Number(TelephonyManager telephonyManager, int subId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return TelephonyManagerWrapper.getLine1Number(telephonyManager, subId);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getLine1Number", int.class);
        return (String) MethodReflection.invokeMethod(method, telephonyManager, subId);
    }

    public static boolean isMultiSimEnabled(TelephonyManager telephonyManager) {
        // Unlike the methods above, the wrapper branch here asks for wrapper version 10.9.1, while
        // the gate below calls Utils.isWrapperSupport() with no version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.9.1")) {
            return TelephonyManagerWrapper.isMultiSimEnabled(telephonyManager);
        }
        // Case: SDK Q or newer, Utils.isWrapperSupport() true but the 10.9.1 check false; then
        // (false || true) && not P && not O is true, so the call throws instead of falling back to
        // reflection. The same holds for each 10.9.1-gated method in this class.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "isMultiSimEnabled");
        return (Boolean) MethodReflection.invokeMethod(method, telephonyManager);
    }

    /**
     * The one-argument overload calls the public TelephonyManager API directly, with no version
     * gate and no reflection.
     */
    public static boolean hasIccCard(TelephonyManager telephonyManager) {
        return telephonyManager.hasIccCard();
    }

    /**
     * Slot-indexed overload; reflection asks for hasIccCard(int) by parameter type so it resolves
     * apart from the no-argument method.
     */
    public static boolean hasIccCard(TelephonyManager telephonyManager, int slotIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.9.1")) {
            return TelephonyManagerWrapper.hasIccCard(telephonyManager, slotIndex);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "hasIccCard", int.class);
        return (Boolean) MethodReflection.invokeMethod(method, telephonyManager, slotIndex);
    }

    public static int getSubIdForPhoneAccount(TelephonyManager telephonyManager, PhoneAccount phoneAccount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.9.1")) {
            return TelephonyManagerWrapper.getSubIdForPhoneAccount(telephonyManager, phoneAccount);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        // Resolves the overload by its PhoneAccount parameter type and unboxes the Integer result
        // to the int subscription id.
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getSubIdForPhoneAccount", PhoneAccount.class);
        return (Integer) MethodReflection.invokeMethod(method, telephonyManager, phoneAccount);
    }

    public static boolean isWifiCallingAvailable(TelephonyManager telephonyManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.9.1")) {
            return TelephonyManagerWrapper.isWifiCallingAvailable(telephonyManager);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "isWifiCallingAvailable");
        return (Boolean) MethodReflection.invokeMethod(method, telephonyManager);
    }

    public static boolean isVolteAvailable(TelephonyManager telephonyManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.9.1")) {
            return TelephonyManagerWrapper.isVolteAvailable(telephonyManager);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "isVolteAvailable");
        return (Boolean) MethodReflection.invokeMethod(method, telephonyManager);
    }

    /**
     * Write counterpart of getDataEnabled with the same gate; it returns nothing, so the
     * reflective result is discarded.
     */
    public static void setDataEnabled(TelephonyManager telephonyManager, boolean enable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            TelephonyManagerWrapper.setDataEnabled(telephonyManager, enable);
        } else {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                throw new OPRuntimeException("not Supported");
            }
            Method method = MethodReflection.findMethod(TelephonyManager.class, "setDataEnabled", boolean.class);
            MethodReflection.invokeMethod(method, telephonyManager, enable);
        }
    }

    public static boolean getDataEnabled(TelephonyManager telephonyManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return TelephonyManagerWrapper.getDataEnabled(telephonyManager);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getDataEnabled");
        return (Boolean) MethodReflection.invokeMethod(method, telephonyManager);
    }

    @UnsupportedAppUsage(maxTargetSdk = Build.VERSION_CODES.N)
    public static int getCurrentPhoneType(TelephonyManager telephonyManager, int slotIndex) {
        // From here on the methods use only the 10.14.0 wrapper check, with no SDK test and no
        // OPRuntimeException gate, so reflection is tried on any SDK when that check fails.
        if (Utils.isWrapperSupport("10.14.0")) {
            return TelephonyManagerWrapper.getCurrentPhoneType(telephonyManager, slotIndex);
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getCurrentPhoneType", int.class);
        return (Integer)MethodReflection.invokeMethod(method, telephonyManager, slotIndex);
    }

    @UnsupportedAppUsage(maxTargetSdk = Build.VERSION_CODES.N)
    public static String getSimOperatorNumeric(TelephonyManager telephonyManager, int slotIndex) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return TelephonyManagerWrapper.getSimOperatorNumeric(telephonyManager, slotIndex);
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getSimOperatorNumeric",
                int.class);
        return (String) MethodReflection.invokeMethod(method, telephonyManager, slotIndex);
    }

    @UnsupportedAppUsage(maxTargetSdk = Build.VERSION_CODES.N)
    public static boolean isNetworkRoaming(TelephonyManager telephonyManager, int subId) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return TelephonyManagerWrapper.isNetworkRoaming(telephonyManager, subId);
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "isNetworkRoaming",
                int.class);
        return (Boolean) MethodReflection.invokeMethod(method, telephonyManager, subId);
    }

    @UnsupportedAppUsage(maxTargetSdk = Build.VERSION_CODES.N)
    public static int getSimCount(TelephonyManager telephonyManager) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return TelephonyManagerWrapper.getSimCount(telephonyManager);
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getSimCount");
        return (Integer) MethodReflection.invokeMethod(method, telephonyManager);
    }

    @UnsupportedAppUsage(maxTargetSdk = Build.VERSION_CODES.N)
    public static String getTelephonyProperty(int phoneId, String property, String defaultValue) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return TelephonyManagerWrapper.getTelephonyProperty(phoneId, property, defaultValue);
        }
        Method method = MethodReflection.findMethod(TelephonyManager.class, "getTelephonyProperty", int.class, String.class, String.class);
        // getTelephonyProperty is invoked as a static method, so the receiver is null and no
        // TelephonyManager instance is needed; phoneId, property and defaultValue are forwarded
        // unchanged.
        return (String) MethodReflection.invokeMethod(method, null, phoneId, property, defaultValue);
    }
}
