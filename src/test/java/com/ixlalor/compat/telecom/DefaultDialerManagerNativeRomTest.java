package com.ixlalor.compat.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.role.IRoleManager;
import android.app.role.RoleManager;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteCallback;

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
import java.util.List;

/** The stand-in ROM: DefaultDialerManagerNative goes through DefaultDialerManagerWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class DefaultDialerManagerNativeRomTest {
    private final List<Object> roleRequests = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        // The role service: it records each added role holder and reports success.
        FakeService.install(Context.ROLE_SERVICE, IRoleManager.class, (name, args) -> {
            if (name.equals("addRoleHolderAsUser")) {
                roleRequests.addAll(Arrays.asList(args[0], args[1]));
                ((RemoteCallback) args[4]).sendResult(new Bundle());
            }
            return null;
        });
    }

    @Test
    public void setDefaultDialerApplication() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DefaultDialerManagerNative.setDefaultDialerApplication(context, "com.example.dialer"));
        assertEquals(Arrays.asList(RoleManager.ROLE_DIALER, "com.example.dialer"), roleRequests);
    }
}
