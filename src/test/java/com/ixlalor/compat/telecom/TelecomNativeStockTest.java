package com.ixlalor.compat.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.role.IRoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteCallback;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.ixlalor.compat.telephony.FakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stock Android: no wrapper, so the telecom compat classes reflect on Android's members. */
@RunWith(RobolectricTestRunner.class)
public class TelecomNativeStockTest {

    @Test
    public void telecomAndDefaultDialerReflect() {
        List<Object> dialers = new ArrayList<>();
        FakeService.install(Context.ROLE_SERVICE, IRoleManager.class, (name, args) -> {
            if (name.equals("addRoleHolderAsUser")) {
                dialers.add(args[1]);
                ((RemoteCallback) args[4]).sendResult(new Bundle());
            }
            return null;
        });
        Context context = RuntimeEnvironment.getApplication();
        TelecomManager tc = context.getSystemService(TelecomManager.class);
        PhoneAccountHandle sip = new PhoneAccountHandle(new ComponentName("com.example", "Sip"), "sip");
        tc.registerPhoneAccount(PhoneAccount.builder(sip, "Sip").addSupportedUriScheme("sip").build());
        tc.addNewIncomingCall(sip, new Bundle());

        assertEquals(Collections.singletonList(sip), TelecomManagerNative.getPhoneAccountsSupportingScheme(tc, "sip"));
        assertTrue(TelecomManagerNative.isRinging(tc));
        assertTrue(DefaultDialerManagerNative.setDefaultDialerApplication(context, "com.example.dialer"));
        assertEquals(Collections.singletonList("com.example.dialer"), dialers);
    }
}
