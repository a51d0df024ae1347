package com.ixlalor.compat.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.android.internal.telephony.ISub;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: SubscriptionManagerNative goes through SubscriptionManagerWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerNativeRomTest {
    private SubscriptionManager sm;
    private SubscriptionInfo sim1;
    private SubscriptionInfo sim2;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        sm = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        sim1 = SubscriptionInfoBuilder.newBuilder().setId(4).setSimSlotIndex(0).buildSubscriptionInfo();
        sim2 = SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo();
        shadowOf(sm).setActiveSubscriptionInfos(sim1, sim2);
        // The subscription service: subscription n is on phone n % 2.
        FakeService.install("isub", ISub.class,
                (name, args) -> name.equals("getPhoneId") ? (Integer) args[0] % 2 : null);
    }

    @Test
    public void slotIndex() {
        assertEquals(1, SubscriptionManagerNative.getSlotIndex(7));
    }

    @Test
    public void subIds() {
        assertArrayEquals(new int[]{4}, SubscriptionManagerNative.getSubId(0));
    }

    @Test
    public void phoneId() {
        assertEquals(1, SubscriptionManagerNative.getPhoneId(7));
    }

    @Test
    public void defaultDataSubscription() {
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        assertEquals(1, SubscriptionManagerNative.getDefaultDataPhoneId(sm));
        assertEquals(sim2, SubscriptionManagerNative.getDefaultDataSubscriptionInfo(sm));
    }

    @Test
    public void defaultVoiceSubscription() {
        ShadowSubscriptionManager.setDefaultVoiceSubscriptionId(4);
        assertEquals(sim1, SubscriptionManagerNative.getDefaultVoiceSubscriptionInfo(sm));
    }
}
