package com.ixlalor.inner.telephony.ims;

import android.telephony.ims.ProvisioningManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.telephony.ims.ProvisioningManagerWrapper: it
 * holds Android's ProvisioningManager for the subscription and hands each call on to it.
 */
public class ProvisioningManagerWrapper {
    private final ProvisioningManager mManager;

    private ProvisioningManagerWrapper(ProvisioningManager manager) {
        mManager = manager;
    }

    public static ProvisioningManagerWrapper createForSubscriptionId(int subId) {
        return new ProvisioningManagerWrapper(ProvisioningManager.createForSubscriptionId(subId));
    }

    public int getProvisioningIntValue(int key) {
        return mManager.getProvisioningIntValue(key);
    }
}
