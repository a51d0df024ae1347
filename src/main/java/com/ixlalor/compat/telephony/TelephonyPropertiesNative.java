/*
 * Holds a system property key assigned once at class load; both branches of the 10.14.0 check
 * store the same string.
 */
package com.ixlalor.compat.telephony;

import com.ixlalor.utils.Utils;

public class TelephonyPropertiesNative {
    static String PROPERTY_PCO_STATE;

    static {
        if (Utils.isWrapperSupport("10.14.0")) {
            PROPERTY_PCO_STATE = "persist.radio.pco.state";
        } else {
            PROPERTY_PCO_STATE = "persist.radio.pco.state";
        }
    }
}
