/*
 * Exposes three battery extra key names as static strings that are set once, when the class
 * initializes.
 */
package com.ixlalor.compat.os;

import android.os.Build;

import com.ixlalor.utils.Utils;

public class BatteryManagerNative {

    public static String EXTRA_MAX_CHARGING_CURRENT;
    public static String EXTRA_MAX_CHARGING_VOLTAGE;
    public static String EXTRA_FASTCHARGE_STATUS;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            EXTRA_MAX_CHARGING_CURRENT = "max_charging_current";
            EXTRA_MAX_CHARGING_VOLTAGE = "max_charging_voltage";
            EXTRA_FASTCHARGE_STATUS = "fastcharge_status";

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            EXTRA_MAX_CHARGING_CURRENT = "max_charging_current";
            EXTRA_MAX_CHARGING_VOLTAGE = "max_charging_voltage";
            EXTRA_FASTCHARGE_STATUS = "fastcharge_status";

        } else {
            EXTRA_MAX_CHARGING_CURRENT = "max_charging_current";
            EXTRA_MAX_CHARGING_VOLTAGE = "max_charging_voltage";
            EXTRA_FASTCHARGE_STATUS = "fastcharge_status";
        }

    }

}
