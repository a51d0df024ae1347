/*
 * Runs the telephony and telecom compat classes without a wrapper version, so each call reflects
 * on Android's members. setUp installs a fake telephony service that answers card presence and IMS
 * provisioning. It also installs a fake subscription service that maps subscription n to phone n %
 * 2. One test shows that two members Android lacks fail with exceptions, not values. The other
 * tests mirror the ROM tests to show both routes give the same answers.
 */
package com.ixlalor.compat.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISub;
import com.android.internal.telephony.ITelephony;
import com.ixlalor.compat.telecom.CallNative;
import com.ixlalor.compat.telecom.DefaultDialerManagerNative;
import com.ixlalor.compat.telecom.TelecomManagerNative;
import com.ixlalor.compat.telephony.ims.ProvisioningManagerNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stock Android: no wrapper, so the telephony and telecom compat classes reflect on Android's members. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyNativeStockTest {
    private TelephonyManager tm;
    private SubscriptionManager sm;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        tm = context.getSystemService(TelephonyManager.class);
        sm = context.getSystemService(SubscriptionManager.class);
        // Only two methods answer; every other call gets null.
        FakeService.install(Context.TELEPHONY_SERVICE, ITelephony.class, (name, args) -> {
            switch (name) {
                case "hasIccCardUsingSlotIndex": return args[0].equals(1);
                // Subscription times 100 plus key, as in the ROM test, so the two routes can be
                // compared.
                case "getImsProvisioningInt": return 100 * (Integer) args[0] + (Integer) args[1];
                default: return null;
            }
        });
        // Subscription n is on phone n % 2.
        FakeService.install("isub", ISub.class,
                (name, args) -> name.equals("getPhoneId") ? (Integer) args[0] % 2 : null);
    }

    @Test
    public void telephonyManagerReflects() {
        ShadowSystemProperties.override("gsm.sim.operator.iso-country", "us,fr");
        shadowOf(tm).setPhoneCount(2);
        // Subscription 5 is on phone 5 % 2 = 1, so the second entry, "fr", is read.
        assertEquals("fr", TelephonyManagerNative.getSimCountryIso(tm, 5));
        assertEquals(2, TelephonyManagerNative.getSimCount(tm));
        // Slot 1 is the only slot the fake reports a card in.
        assertTrue(TelephonyManagerNative.hasIccCard(tm, 1));
        TelephonyManagerNative.setDataEnabled(tm, true);
        assertTrue(TelephonyManagerNative.getDataEnabled(tm));
    }

    @Test
    public void subscriptionsNumbersServiceStateAndImsReflect() {
        // Subscription 7 is in slot 1, and the fake also puts it on phone 7 % 2 = 1.
        SubscriptionInfo sim = SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo();
        shadowOf(sm).setActiveSubscriptionInfos(sim);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        assertEquals(1, SubscriptionManagerNative.getPhoneId(7));
        // The default data id 7 set above must lead back to this one info.
        assertEquals(sim, SubscriptionManagerNative.getDefaultDataSubscriptionInfo(sm));

        assertTrue(PhoneNumberUtilsNative.compare("+1 650-253-0000", "6502530000", true));
        assertTrue(PhoneNumberUtilsNative.isUriNumber("alice@example.com"));
        // A plain number has nothing to strip but its dashes.
        assertEquals("6502530000", PhoneNumberUtilsNative.extractNetworkPortionAlt("650-253-0000"));
        // No leading +, so the number is not international.
        assertFalse(PhoneNumberUtilsNative.isInternationalNumber("6502530000", "US"));

        ServiceState state = new ServiceState();
        state.setVoiceRoamingType(ServiceState.ROAMING_TYPE_DOMESTIC);
        Bundle bundle = new Bundle();
        state.fillInNotifierBundle(bundle);
        // The roaming type set before filling the bundle must come back after newFromBundle.
        assertEquals(ServiceStateNative.ROAMING_TYPE_DOMESTIC,
                ServiceStateNative.getVoiceRoamingType(ServiceStateNative.newFromBundle(bundle)));

        // Stock uses Android's key 28, where the wrapper route uses 0.
        assertEquals(28, ProvisioningManagerNative.KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE);
        // 100 times 3 plus 28 gives 328, the same value the ROM test gets for its key 0, so both
        // routes reach Android's key 28.
        assertEquals(328, ProvisioningManagerNative.createForSubscriptionId(3)
                .getProvisioningIntValue(ProvisioningManagerNative.KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE));
    }

    @Test
    public void membersThatAndroid15LacksFail() {
        // SubscriptionManager.getDefaultDataPhoneId() and Call.Details.CAPABILITY_SUPPORTS_RTT_REMOTE
        // are gone: the null that reflection gives fails on unboxing.
        assertThrows(NullPointerException.class, () -> SubscriptionManagerNative.getDefaultDataPhoneId(sm));
        // The failure happens while DetailsNative is initialised, so it surfaces wrapped in
        // ExceptionInInitializerError and assertEquals never runs.
        assertThrows(ExceptionInInitializerError.class,
                () -> assertEquals(0, CallNative.DetailsNative.CAPABILITY_SUPPORTS_RTT_REMOTE));
    }

    @Test
    public void telecomAndDefaultDialerReflect() {
        List<Object> roleRequests = new ArrayList<>();
        // Installed before the dialer call so the role request reaches the fake.
        FakeService.installRoleService(roleRequests);
        Context context = RuntimeEnvironment.getApplication();
        TelecomManager tc = context.getSystemService(TelecomManager.class);
        PhoneAccountHandle sip = new PhoneAccountHandle(new ComponentName("com.example", "Sip"), "sip");
        tc.registerPhoneAccount(PhoneAccount.builder(sip, "Sip").addSupportedUriScheme("sip").build());
        // An incoming call on sip makes isRinging true below.
        tc.addNewIncomingCall(sip, new Bundle());

        assertEquals(Collections.singletonList(sip), TelecomManagerNative.getPhoneAccountsSupportingScheme(tc, "sip"));
        assertTrue(TelecomManagerNative.isRinging(tc));
        assertTrue(DefaultDialerManagerNative.setDefaultDialerApplication(context, "com.example.dialer"));
        // Index 1 is the package; index 0 holds the role.
        assertEquals("com.example.dialer", roleRequests.get(1));
    }
}
