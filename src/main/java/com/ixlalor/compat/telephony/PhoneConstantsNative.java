/*
 * Supplies three telephony constants as static fields set on class load: PHONE_KEY "phone", SUB1 0
 * and SUB2 1. Both branches of the check assign these same values.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;

import com.ixlalor.utils.Utils;

public class PhoneConstantsNative {

    public static String PHONE_KEY;
    public static int SUB1;
    public static int SUB2;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            PHONE_KEY = "phone";
            SUB1 = 0;
            SUB2 = 1;
        }else{
            PHONE_KEY = "phone";
            SUB1 = 0;
            SUB2 = 1;
        }
    }
}
