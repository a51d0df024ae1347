package com.ixlalor.inner.telecom;

import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import java.util.List;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.telecom.TelecomManagerWrapper: each member hands
 * on to the TelecomManager member of the same name.
 */
public class TelecomManagerWrapper {

    public static List<PhoneAccountHandle> getPhoneAccountsSupportingScheme(TelecomManager telecomManager, String uriScheme) {
        return telecomManager.getPhoneAccountsSupportingScheme(uriScheme);
    }

    public static boolean isRinging(TelecomManager telecomManager) {
        return telecomManager.isRinging();
    }
}
