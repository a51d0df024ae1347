/*
 * Supplies two telephony broadcast action strings as static fields set on class load: one for the
 * default data subscription change and one for the service state change. Both branches of the Q
 * and 10.14.0 wrapper check assign the same strings, so the values do not depend on the device.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;

import com.ixlalor.utils.Utils;

public class TelephonyIntentsNative {

    public static String ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED;
    public static String ACTION_SERVICE_STATE_CHANGED;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED = "android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED";
            ACTION_SERVICE_STATE_CHANGED = "android.intent.action.SERVICE_STATE";
        }else{
            ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED = "android.intent.action.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED";
            ACTION_SERVICE_STATE_CHANGED = "android.intent.action.SERVICE_STATE";
        }
    }
}
