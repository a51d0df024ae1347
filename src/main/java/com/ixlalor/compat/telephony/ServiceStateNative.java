/*
 * Provides ServiceState roaming-type constants and two ServiceState operations, all routed on
 * Utils.isWrapperSupport("10.14.0") alone, with no SDK level test. When the check passes, the
 * constants are the literals 0 to 3 and the methods call ServiceStateWrapper. Otherwise the
 * constants are read from ServiceState's static fields and the methods invoke ServiceState's own
 * methods by reflection.
 */
package com.ixlalor.compat.telephony;

import android.os.Bundle;
import android.telephony.ServiceState;

import com.ixlalor.inner.telephony.ServiceStateWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class ServiceStateNative {

    public static int ROAMING_TYPE_NOT_ROAMING;
    public static int ROAMING_TYPE_UNKNOWN;
    public static int ROAMING_TYPE_DOMESTIC;
    public static int ROAMING_TYPE_INTERNATIONAL;

    static {
        // The wrapper check is evaluated once here, so the constants keep whichever source was
        // chosen on first class load.
        if (Utils.isWrapperSupport("10.14.0")) {
            ROAMING_TYPE_NOT_ROAMING = 0;
            ROAMING_TYPE_UNKNOWN = 1;
            ROAMING_TYPE_DOMESTIC = 2;
            ROAMING_TYPE_INTERNATIONAL = 3;
        }else{
            // This code runs during class initialization, before any method of the class is used.
            // Each getField passes null as the target because the fields are static, and the
            // result is unboxed to int.
            ROAMING_TYPE_NOT_ROAMING = (int)FieldReflection.getField(FieldReflection.findField(ServiceState.class, "ROAMING_TYPE_NOT_ROAMING", int.class),null);
            ROAMING_TYPE_UNKNOWN = (int)FieldReflection.getField(FieldReflection.findField(ServiceState.class, "ROAMING_TYPE_UNKNOWN", int.class),null);
            ROAMING_TYPE_DOMESTIC = (int)FieldReflection.getField(FieldReflection.findField(ServiceState.class, "ROAMING_TYPE_DOMESTIC", int.class),null);
            ROAMING_TYPE_INTERNATIONAL = (int)FieldReflection.getField(FieldReflection.findField(ServiceState.class, "ROAMING_TYPE_INTERNATIONAL", int.class),null);
        }
    }

    /**
     * Builds a ServiceState from a Bundle. The reflective route calls the static newFromBundle
     * with a null target and casts the result to ServiceState.
     */
    public static ServiceState newFromBundle(Bundle bundle) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return ServiceStateWrapper.newFromBundle(bundle);
        }
        // static ServiceState.newFromBundle(Bundle)
        return (ServiceState)MethodReflection.invokeMethod(MethodReflection.findMethod(
                      ServiceState.class, "newFromBundle", Bundle.class),null,bundle);
    }

    /**
     * serviceState is the instance queried. The int cast unboxes the reflective result, so the
     * value can be compared with the four constants above.
     */
    public static int getVoiceRoamingType(ServiceState serviceState) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return ServiceStateWrapper.getVoiceRoamingType(serviceState);
        }
        // ServiceState.getVoiceRoamingType()
        return (int)MethodReflection.invokeMethod(MethodReflection.findMethod(
                ServiceState.class,  "getVoiceRoamingType"), serviceState);
    }
}
