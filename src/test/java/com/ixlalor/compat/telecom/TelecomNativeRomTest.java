/*
 * Checks TelecomManagerNative and DefaultDialerManagerNative with the wrapper version set, against
 * Robolectric's TelecomManager. setUp registers two phone accounts with different URI schemes, so
 * scheme filtering has one account to keep and one to drop. The ringing test starts an incoming
 * call on one of them. The dialer test installs a fake role service and reads back what it was
 * asked to add.
 */
package com.ixlalor.compat.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.ixlalor.compat.telephony.FakeService;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The stand-in ROM: the telecom compat classes go through their wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class TelecomNativeRomTest {
    private TelecomManager tc;
    private PhoneAccountHandle sip;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        // Shared TelecomManager; the accounts registered below stay on it for the whole test.
        tc = RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class);
        PhoneAccountHandle tel = new PhoneAccountHandle(new ComponentName("com.example", "Tel"), "tel");
        sip = new PhoneAccountHandle(new ComponentName("com.example", "Sip"), "sip");
        tc.registerPhoneAccount(PhoneAccount.builder(tel, "Tel").addSupportedUriScheme("tel").build());
        // Only sip supports the "sip" scheme, so the tel account is there to be excluded.
        tc.registerPhoneAccount(PhoneAccount.builder(sip, "Sip").addSupportedUriScheme("sip").build());
    }

    @Test
    public void phoneAccountsSupportingScheme() {
        assertEquals(Collections.singletonList(sip), TelecomManagerNative.getPhoneAccountsSupportingScheme(tc, "sip"));
    }

    @Test
    public void ringing() {
        // No incoming call exists yet, so ringing must be false before the call is added.
        assertFalse(TelecomManagerNative.isRinging(tc));
        tc.addNewIncomingCall(sip, new Bundle());
        assertTrue(TelecomManagerNative.isRinging(tc));
    }

    @Test
    public void setDefaultDialerApplication() {
        List<Object> roleRequests = new ArrayList<>();
        // The fake role service appends the role and the holder to roleRequests when asked to add
        // a holder.
        FakeService.installRoleService(roleRequests);
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DefaultDialerManagerNative.setDefaultDialerApplication(context, "com.example.dialer"));
        // The role comes before the package, in the order the fake appends its first two
        // arguments.
        assertEquals(Arrays.asList(RoleManager.ROLE_DIALER, "com.example.dialer"), roleRequests);
    }
}
