/*
 * Checks TelephonyManagerNative and ProvisioningManagerNative with the wrapper version set,
 * against Robolectric's TelephonyManager plus fake telephony and subscription services. Most
 * answers are keyed to subscription 5, which the fake subscription service puts on phone 1.
 * Per-phone system properties written as comma lists are therefore read at index 1. The last two
 * tests lower the version to show the reflection route from 10.9.1 and the not-supported error
 * below it.
 */
package com.ixlalor.compat.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISub;
import com.android.internal.telephony.ITelephony;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.telephony.ims.ProvisioningManagerNative;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: TelephonyManagerNative and ProvisioningManagerNative through their wrappers. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyManagerNativeRomTest {
    /**
     * TelephonyManager of the test application, fetched again in each setUp.
     */
    private TelephonyManager tm;

    @Before
    public void setUp() {
        // 11.1.0 is above 10.14.0, so calls go through the wrapper.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The radio: a card in slot 1, number and IMS of subscription 5, IMS provisioning store.
        FakeService.install(Context.TELEPHONY_SERVICE, ITelephony.class, (name, args) -> {
            // Methods not named below return null.
            switch (name) {
                // Only slot 1 has a card.
                case "hasIccCardUsingSlotIndex": return args[0].equals(1);
                // Only subscription 5 has a number; every other subscription gets null.
                case "getLine1NumberForDisplay": return args[0].equals(5) ? "+15550100" : null;
                case "isWifiCallingAvailable": return args[0].equals(5);
                case "isAvailable": return args[0].equals(5);
                // Subscription times 100 plus key: subscription 3 with key 5 gives 305 and with
                // key 28 gives 328, so the result shows both values were passed.
                case "getImsProvisioningInt": return 100 * (Integer) args[0] + (Integer) args[1];
                default: return null;
            }
        });
        // The subscription service: subscription 5 is on phone 1.
        FakeService.install("isub", ISub.class,
                (name, args) -> name.equals("getPhoneId") && args[0].equals(5) ? 1 : null);
    }

    @Test
    public void simCount() {
        shadowOf(tm).setPhoneCount(3);
        // The count must be the phone count set just before.
        assertEquals(3, TelephonyManagerNative.getSimCount(tm));
    }

    @Test
    public void simCountryAndOperator() {
        // Values are per phone and separated by commas; subscription 5 is on phone 1, so the
        // second entries, "fr" and "20801", are expected.
        ShadowSystemProperties.override("gsm.sim.operator.iso-country", "us,fr");
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "310260,20801");
        assertEquals("fr", TelephonyManagerNative.getSimCountryIso(tm, 5));
        assertEquals("20801", TelephonyManagerNative.getSimOperator(tm, 5));
        // Both operator calls must give the numeric entry for phone 1.
        assertEquals("20801", TelephonyManagerNative.getSimOperatorNumeric(tm, 5));
    }

    @Test
    public void line1Number() {
        assertEquals("+15550100", TelephonyManagerNative.getLine1Number(tm, 5));
    }

    @Test
    public void dataEnabled() {
        TelephonyManagerNative.setDataEnabled(tm, true);
        // Reading back after setting shows the write reached the state the getter reads.
        assertTrue(TelephonyManagerNative.getDataEnabled(tm));
    }

    @Test
    public void networkRoaming() {
        ShadowSystemProperties.override("gsm.operator.isroaming", "false,true");
        // Phone 1's entry is "true", so subscription 5 is roaming.
        assertTrue(TelephonyManagerNative.isNetworkRoaming(tm, 5));
    }

    @Test
    public void multiSimEnabled() {
        shadowOf(tm).setPhoneCount(2);
        // Two phones make multi-SIM enabled.
        assertTrue(TelephonyManagerNative.isMultiSimEnabled(tm));
    }

    @Test
    public void iccCard() {
        assertTrue(TelephonyManagerNative.hasIccCard(tm, 1));
        // Slot 0 gets false from the fake, which shows the slot index is passed through unchanged.
        assertFalse(TelephonyManagerNative.hasIccCard(tm, 0));
    }

    @Test
    public void volteAndWifiCalling() {
        // These calls take no subscription, so the default is set to 5, the only subscription the
        // fake reports as available.
        ShadowSubscriptionManager.setDefaultSubscriptionId(5);
        assertTrue(TelephonyManagerNative.isVolteAvailable(tm));
        assertTrue(TelephonyManagerNative.isWifiCallingAvailable(tm));
    }

    @Test
    public void currentPhoneType() {
        shadowOf(tm).setCurrentPhoneType(5, TelephonyManager.PHONE_TYPE_CDMA);
        // The phone type is set for subscription 5, so the call must pass 5 on.
        assertEquals(TelephonyManager.PHONE_TYPE_CDMA, TelephonyManagerNative.getCurrentPhoneType(tm, 5));
    }

    @Test
    public void telephonyProperty() {
        ShadowSystemProperties.override("gsm.sim.operator.alpha", "Alpha,Beta");
        // Phone index 1 picks the second entry, "Beta", from the comma list; "none" is only the
        // default.
        assertEquals("Beta", TelephonyManagerNative.getTelephonyProperty(1, "gsm.sim.operator.alpha", "none"));
    }

    @Test
    public void subIdForPhoneAccount() {
        PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("com.example", "Sim"), "sim1");
        // The account carries the SIM subscription capability and a handle mapped to subscription
        // 5.
        shadowOf(tm).setPhoneAccountHandleSubscriptionId(handle, 5);
        PhoneAccount account = PhoneAccount.builder(handle, "SIM 1")
                .setCapabilities(PhoneAccount.CAPABILITY_SIM_SUBSCRIPTION).build();
        assertEquals(5, TelephonyManagerNative.getSubIdForPhoneAccount(tm, account));
    }

    @Test
    public void imsProvisioningIntValue() {
        ProvisioningManagerNative manager = ProvisioningManagerNative.createForSubscriptionId(3);
        // Key 5 on subscription 3 gives 100 times 3 plus 5, which is 305, from the fake.
        assertEquals(305, manager.getProvisioningIntValue(5));
        // The wrapper's key 0 is Android's Wi-Fi calling override (28), not Android's key 0.
        assertEquals(328, manager.getProvisioningIntValue(ProvisioningManagerNative.KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE));
    }

    @Test
    public void belowWrapper10_14_0TheCallsReflect() {
        // 10.9.1 is below 10.14.0 but not below the not-supported floor, so these calls reflect.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.9.1");
        shadowOf(tm).setPhoneCount(2);
        shadowOf(tm).setCurrentPhoneType(3, TelephonyManager.PHONE_TYPE_GSM);
        // The answers match the wrapper route: the two phones and the GSM type set above.
        assertEquals(2, TelephonyManagerNative.getSimCount(tm));
        assertEquals(TelephonyManager.PHONE_TYPE_GSM, TelephonyManagerNative.getCurrentPhoneType(tm, 3));
    }

    @Test
    public void belowWrapper10_9_1TheCallsAreNotSupported() {
        // 10.0.0 is below 10.9.1, so the calls throw OPRuntimeException with "not Supported".
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.0.0");
        OPRuntimeException e = assertThrows(OPRuntimeException.class, () -> TelephonyManagerNative.isMultiSimEnabled(tm));
        assertEquals("not Supported", e.getMessage());
        // SubscriptionManagerNative follows the same floor.
        assertThrows(OPRuntimeException.class, () -> SubscriptionManagerNative.getPhoneId(1));
    }
}
