/*
 * Exposes four static PhoneNumberUtils helpers. Each one calls PhoneNumberUtilsWrapper on Q and
 * later when Utils.isWrapperSupport("10.14.0") is true. Otherwise it looks up the PhoneNumberUtils
 * method with the same name and parameter types by reflection and invokes it with a null target,
 * since the methods are static. No branch throws an unsupported-level exception, so the reflective
 * route is also taken on levels before Q.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;
import android.telephony.PhoneNumberUtils;

import com.ixlalor.inner.telephony.PhoneNumberUtilsWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

public class PhoneNumberUtilsNative {
	
	public static boolean isUriNumber(String number) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            return PhoneNumberUtilsWrapper.isUriNumber(number);
        }
        // The method is looked up again on every call, because nothing is cached in this class.
        return (Boolean) MethodReflection.invokeMethod(MethodReflection.findMethod(PhoneNumberUtils.class,"isUriNumber",String.class),null,number);
	}
    public static boolean compare(String a, String b, boolean useStrictComparison) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            return PhoneNumberUtilsWrapper.compare(a, b, useStrictComparison);
        }
        // useStrictComparison is passed as a primitive boolean, which matches the boolean.class
        // parameter type in the lookup.
        return  (Boolean) MethodReflection.invokeMethod(MethodReflection.findMethod(PhoneNumberUtils.class,"compare",String.class,String.class, boolean.class),null,a, b, useStrictComparison);
    }
    public static String extractNetworkPortionAlt(String phoneNumber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            return PhoneNumberUtilsWrapper.extractNetworkPortionAlt(phoneNumber);
        }
        return (String) MethodReflection.invokeMethod(MethodReflection.findMethod(PhoneNumberUtils.class,"extractNetworkPortionAlt", String.class),null, phoneNumber);
    }
    public static boolean isInternationalNumber(String number, String defaultCountryIso) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            return PhoneNumberUtilsWrapper.isInternationalNumber(number, defaultCountryIso);
        }
        // The cast to primitive boolean unboxes the Object result returned by invokeMethod.
        return (boolean)MethodReflection.invokeMethod(MethodReflection.findMethod(PhoneNumberUtils.class,"isInternationalNumber", String.class, String.class),null, number,defaultCountryIso);
    }
}
