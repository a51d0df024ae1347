package com.ixlalor.inner.telephony;

import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.telephony.SubscriptionManagerWrapper: each
 * member hands on to the SubscriptionManager member of the same name. Android 15 has no
 * getDefaultDataPhoneId(), so that one gives the phone id of Android's default data subscription.
 */
public class SubscriptionManagerWrapper {

    public static int getSlotIndex(int subscriptionId) {
        return SubscriptionManager.getSlotIndex(subscriptionId);
    }

    public static int[] getSubId(int slot) {
        return SubscriptionManager.getSubId(slot);
    }

    public static int getPhoneId(int subId) {
        return SubscriptionManager.getPhoneId(subId);
    }

    public static int getDefaultDataPhoneId(SubscriptionManager subscriptionManager) {
        return SubscriptionManager.getPhoneId(SubscriptionManager.getDefaultDataSubscriptionId());
    }

    public static SubscriptionInfo getDefaultDataSubscriptionInfo(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getDefaultDataSubscriptionInfo();
    }

    public static SubscriptionInfo getDefaultVoiceSubscriptionInfo(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getDefaultVoiceSubscriptionInfo();
    }
}
