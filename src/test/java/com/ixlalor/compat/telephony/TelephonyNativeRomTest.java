/*
 * Checks SubscriptionManagerNative, PhoneNumberUtilsNative, ServiceStateNative and several
 * constant holders with the wrapper version set. setUp gives Robolectric two active subscriptions,
 * 4 in slot 0 and 7 in slot 1. It also installs a fake subscription service that puts subscription
 * n on phone n % 2, so both sources agree that 4 is on phone 0 and 7 on phone 1. The number tests
 * need no setup, and the service-state test round-trips a ServiceState through a notifier Bundle.
 */
package com.ixlalor.compat.telephony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.telecom.Call;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.android.internal.telephony.ISub;
import com.android.internal.telephony.PhoneConstants;
import com.android.internal.telephony.TelephonyIntents;
import com.ixlalor.compat.telecom.CallNative;
import com.ixlalor.compat.telephony.ims.ProvisioningManagerNative;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: subscriptions, phone numbers and service state through the wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyNativeRomTest {
    /**
     * Shared by the default-subscription tests.
     */
    private SubscriptionManager sm;
    private SubscriptionInfo sim1;
    private SubscriptionInfo sim2;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        sm = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        // Ids and slots are chosen so the fake's n % 2 mapping agrees with each subscription's
        // slot index.
        sim1 = SubscriptionInfoBuilder.newBuilder().setId(4).setSimSlotIndex(0).buildSubscriptionInfo();
        sim2 = SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo();
        shadowOf(sm).setActiveSubscriptionInfos(sim1, sim2);
        // The subscription service: subscription n is on phone n % 2.
        FakeService.install("isub", ISub.class, (name, args) -> name.equals("getPhoneId") ? (Integer) args[0] % 2 : null);
    }

    @Test
    public void slotIndex() {
        // Subscription 7 sits in slot 1.
        assertEquals(1, SubscriptionManagerNative.getSlotIndex(7));
    }

    @Test
    public void subIds() {
        // Slot 0 holds subscription 4 alone, so the array has one element.
        assertArrayEquals(new int[]{4}, SubscriptionManagerNative.getSubId(0));
    }

    @Test
    public void phoneId() {
        // 7 % 2 = 1 from the fake.
        assertEquals(1, SubscriptionManagerNative.getPhoneId(7));
    }

    @Test
    public void defaultDataSubscription() {
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        // Default data subscription 7 leads to phone 1 and to sim2, the info built with id 7.
        assertEquals(1, SubscriptionManagerNative.getDefaultDataPhoneId(sm));
        assertEquals(sim2, SubscriptionManagerNative.getDefaultDataSubscriptionInfo(sm));
    }

    @Test
    public void defaultVoiceSubscription() {
        ShadowSubscriptionManager.setDefaultVoiceSubscriptionId(4);
        // Voice default 4 selects sim1.
        assertEquals(sim1, SubscriptionManagerNative.getDefaultVoiceSubscriptionInfo(sm));
    }

    @Test
    public void compareNumbers() {
        // The numbers differ only in the +1 country code and in punctuation, and must still match
        // with true passed as the flag.
        assertTrue(PhoneNumberUtilsNative.compare("+1 650-253-0000", "6502530000", true));
    }

    @Test
    public void networkPortion() {
        // Spaces, brackets and dashes are dropped and the part after the comma is cut off: "+1
        // (650) 253-0000,123" becomes "+16502530000".
        assertEquals("+16502530000", PhoneNumberUtilsNative.extractNetworkPortionAlt("+1 (650) 253-0000,123"));
    }

    @Test
    public void internationalNumber() {
        // A number starting with +33 is checked against the default country "US" and must count as
        // international.
        assertTrue(PhoneNumberUtilsNative.isInternationalNumber("+33123456789", "US"));
    }

    @Test
    public void uriNumber() {
        // The name-at-host form must count as a URI number.
        assertTrue(PhoneNumberUtilsNative.isUriNumber("alice@example.com"));
    }

    @Test
    public void serviceStateFromBundleAndVoiceRoamingType() {
        ServiceState sent = new ServiceState();
        sent.setVoiceRoamingType(ServiceState.ROAMING_TYPE_INTERNATIONAL);
        Bundle bundle = new Bundle();
        // Copies the state into the bundle so newFromBundle can rebuild it; the roaming type must
        // survive the round trip.
        sent.fillInNotifierBundle(bundle);
        ServiceState received = ServiceStateNative.newFromBundle(bundle);
        assertEquals(ServiceState.ROAMING_TYPE_INTERNATIONAL, ServiceStateNative.getVoiceRoamingType(received));
    }

    @Test
    public void constants() {
        // Each compat constant must equal Android's field, or its literal where no field is
        // compared.
        assertEquals(PhoneConstants.PHONE_KEY, PhoneConstantsNative.PHONE_KEY);
        assertEquals(PhoneConstants.SUB1, PhoneConstantsNative.SUB1);
        assertEquals(PhoneConstants.SUB2, PhoneConstantsNative.SUB2);
        assertEquals(TelephonyIntents.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED,
                TelephonyIntentsNative.ACTION_DEFAULT_DATA_SUBSCRIPTION_CHANGED);
        assertEquals(TelephonyIntents.ACTION_SERVICE_STATE_CHANGED, TelephonyIntentsNative.ACTION_SERVICE_STATE_CHANGED);
        assertEquals("persist.radio.pco.state", TelephonyPropertiesNative.PROPERTY_PCO_STATE);
        assertEquals(ServiceState.ROAMING_TYPE_NOT_ROAMING, ServiceStateNative.ROAMING_TYPE_NOT_ROAMING);
        assertEquals(ServiceState.ROAMING_TYPE_UNKNOWN, ServiceStateNative.ROAMING_TYPE_UNKNOWN);
        assertEquals(ServiceState.ROAMING_TYPE_DOMESTIC, ServiceStateNative.ROAMING_TYPE_DOMESTIC);
        assertEquals(ServiceState.ROAMING_TYPE_INTERNATIONAL, ServiceStateNative.ROAMING_TYPE_INTERNATIONAL);
        assertEquals(Call.Details.CAPABILITY_REMOTE_PARTY_SUPPORTS_RTT, CallNative.DetailsNative.CAPABILITY_SUPPORTS_RTT_REMOTE);
        // On the wrapper route the Wi-Fi calling override key is 0; on stock it is Android's 28.
        assertEquals(0, ProvisioningManagerNative.KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE);
    }
}
