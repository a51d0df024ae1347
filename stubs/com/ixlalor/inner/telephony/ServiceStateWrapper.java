package com.ixlalor.inner.telephony;

import android.os.Bundle;
import android.telephony.ServiceState;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.telephony.ServiceStateWrapper: each member
 * hands on to the ServiceState member of the same name.
 */
public class ServiceStateWrapper {

    public static ServiceState newFromBundle(Bundle bundle) {
        return ServiceState.newFromBundle(bundle);
    }

    public static int getVoiceRoamingType(ServiceState serviceState) {
        return serviceState.getVoiceRoamingType();
    }
}
