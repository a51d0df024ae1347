/*
 * Holds the CAPABILITY_SUPPORTS_RTT_REMOTE value of Call.Details, fixed once when DetailsNative is
 * first loaded. It is a literal when Utils.isWrapperSupport("10.14.0") is true, and otherwise it
 * is read from Call.Details by reflection.
 */
package com.ixlalor.compat.telecom;

import android.telecom.Call;

import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.FieldReflection;

public class CallNative {

    public static class DetailsNative {
        public static int CAPABILITY_SUPPORTS_RTT_REMOTE;

        static {
            if (Utils.isWrapperSupport("10.14.0")) {
                CAPABILITY_SUPPORTS_RTT_REMOTE = 268435456;
            } else {
                // Passing null as the target reads the static field, and the Integer result is
                // unboxed into the int field.
                CAPABILITY_SUPPORTS_RTT_REMOTE = (Integer) FieldReflection.getField(
                        FieldReflection.findField(Call.Details.class, "CAPABILITY_SUPPORTS_RTT_REMOTE", int.class),
                        null);
            }
        }
    }
}
