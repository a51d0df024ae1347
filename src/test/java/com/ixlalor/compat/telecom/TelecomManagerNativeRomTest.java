package com.ixlalor.compat.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Bundle;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.Collections;

/** The stand-in ROM: TelecomManagerNative goes through TelecomManagerWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class TelecomManagerNativeRomTest {
    private TelecomManager tc;
    private PhoneAccountHandle sip;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        tc = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);
        PhoneAccountHandle tel = new PhoneAccountHandle(new ComponentName("com.example", "Tel"), "tel");
        sip = new PhoneAccountHandle(new ComponentName("com.example", "Sip"), "sip");
        tc.registerPhoneAccount(PhoneAccount.builder(tel, "Tel").addSupportedUriScheme("tel").build());
        tc.registerPhoneAccount(PhoneAccount.builder(sip, "Sip").setSupportedUriSchemes(Arrays.asList("sip", "tel")).build());
    }

    @Test
    public void phoneAccountsSupportingScheme() {
        assertEquals(Collections.singletonList(sip), TelecomManagerNative.getPhoneAccountsSupportingScheme(tc, "sip"));
        assertEquals(2, TelecomManagerNative.getPhoneAccountsSupportingScheme(tc, "tel").size());
    }

    @Test
    public void ringing() {
        assertFalse(TelecomManagerNative.isRinging(tc));
        tc.addNewIncomingCall(sip, new Bundle());
        assertTrue(TelecomManagerNative.isRinging(tc));
    }
}
