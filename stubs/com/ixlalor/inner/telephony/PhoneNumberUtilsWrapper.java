package com.ixlalor.inner.telephony;

import android.telephony.PhoneNumberUtils;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.telephony.PhoneNumberUtilsWrapper: each member
 * hands on to the PhoneNumberUtils member of the same name.
 */
public class PhoneNumberUtilsWrapper {

    public static boolean isUriNumber(String number) {
        return PhoneNumberUtils.isUriNumber(number);
    }

    public static boolean compare(String a, String b, boolean useStrictComparison) {
        return PhoneNumberUtils.compare(a, b, useStrictComparison);
    }

    public static String extractNetworkPortionAlt(String phoneNumber) {
        return PhoneNumberUtils.extractNetworkPortionAlt(phoneNumber);
    }

    public static boolean isInternationalNumber(String number, String defaultCountryIso) {
        return PhoneNumberUtils.isInternationalNumber(number, defaultCountryIso);
    }
}
