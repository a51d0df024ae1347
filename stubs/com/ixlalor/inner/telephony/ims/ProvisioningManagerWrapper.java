package com.ixlalor.inner.telephony.ims;

import android.telephony.ims.ProvisioningManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.telephony.ims.ProvisioningManagerWrapper: it
 * holds Android's ProvisioningManager for the subscription and hands each call on to it. The wrapper
 * numbers the Wi-Fi calling override key 0; it reaches Android under Android's own number.
 */
public class ProvisioningManagerWrapper {
    private static final int KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE = 0;

    private final ProvisioningManager mManager;

    private ProvisioningManagerWrapper(ProvisioningManager manager) {
        mManager = manager;
    }

    public static ProvisioningManagerWrapper createForSubscriptionId(int subId) {
        return new ProvisioningManagerWrapper(ProvisioningManager.createForSubscriptionId(subId));
    }

    public int getProvisioningIntValue(int key) {
        return mManager.getProvisioningIntValue(key == KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE
                ? ProvisioningManager.KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE : key);
    }
}
