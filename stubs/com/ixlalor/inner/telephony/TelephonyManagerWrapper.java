/*
 * Each call passes its arguments to TelephonyManager and returns the result unchanged.
 * getSimCountryIso and getTelephonyProperty use TelephonyManager's static members, so
 * getSimCountryIso leaves its telephonyManager argument unused.
 */
package com.ixlalor.inner.telephony;

import android.telecom.PhoneAccount;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.telephony.TelephonyManagerWrapper: each member
 * hands on to the TelephonyManager member of the same name.
 */
public class TelephonyManagerWrapper {

    public static String getSimCountryIso(TelephonyManager telephonyManager, int subId) {
        return TelephonyManager.getSimCountryIso(subId);
    }

    public static String getSimOperator(TelephonyManager telephonyManager, int subId) {
        return telephonyManager.getSimOperator(subId);
    }

    public static String getLine1Number(TelephonyManager telephonyManager, int subId) {
        return telephonyManager.getLine1Number(subId);
    }

    public static boolean isMultiSimEnabled(TelephonyManager telephonyManager) {
        return telephonyManager.isMultiSimEnabled();
    }

    public static boolean hasIccCard(TelephonyManager telephonyManager, int slotIndex) {
        return telephonyManager.hasIccCard(slotIndex);
    }

    public static int getSubIdForPhoneAccount(TelephonyManager telephonyManager, PhoneAccount phoneAccount) {
        return telephonyManager.getSubIdForPhoneAccount(phoneAccount);
    }

    public static boolean isWifiCallingAvailable(TelephonyManager telephonyManager) {
        return telephonyManager.isWifiCallingAvailable();
    }

    public static boolean isVolteAvailable(TelephonyManager telephonyManager) {
        return telephonyManager.isVolteAvailable();
    }

    public static void setDataEnabled(TelephonyManager telephonyManager, boolean enable) {
        telephonyManager.setDataEnabled(enable);
    }

    public static boolean getDataEnabled(TelephonyManager telephonyManager) {
        return telephonyManager.getDataEnabled();
    }

    public static int getCurrentPhoneType(TelephonyManager telephonyManager, int slotIndex) {
        return telephonyManager.getCurrentPhoneType(slotIndex);
    }

    public static String getSimOperatorNumeric(TelephonyManager telephonyManager, int slotIndex) {
        return telephonyManager.getSimOperatorNumeric(slotIndex);
    }

    public static boolean isNetworkRoaming(TelephonyManager telephonyManager, int subId) {
        return telephonyManager.isNetworkRoaming(subId);
    }

    public static int getSimCount(TelephonyManager telephonyManager) {
        return telephonyManager.getSimCount();
    }

    public static String getTelephonyProperty(int phoneId, String property, String defaultValue) {
        return TelephonyManager.getTelephonyProperty(phoneId, property, defaultValue);
    }
}
