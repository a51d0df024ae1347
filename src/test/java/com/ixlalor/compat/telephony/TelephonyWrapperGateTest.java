package com.ixlalor.compat.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.telecom.TelecomManagerNative;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** ROMs with an older wrapper: the version gates send calls to reflection or to the error path. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyWrapperGateTest {
    private TelephonyManager tm;
    private TelecomManager tc;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        Context context = RuntimeEnvironment.getApplication();
        tm = context.getSystemService(TelephonyManager.class);
        tc = context.getSystemService(TelecomManager.class);
    }

    @Test
    public void belowWrapper10_14_0TheCallsReflect() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.9.1");
        shadowOf(tm).setPhoneCount(2);
        shadowOf(tm).setCurrentPhoneType(3, TelephonyManager.PHONE_TYPE_GSM);

        assertEquals(2, TelephonyManagerNative.getSimCount(tm));
        assertEquals(TelephonyManager.PHONE_TYPE_GSM, TelephonyManagerNative.getCurrentPhoneType(tm, 3));
    }

    @Test
    public void belowWrapper10_9_1TheCallsAreNotSupported() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.0.0");

        OPRuntimeException e = assertThrows(OPRuntimeException.class, () -> TelephonyManagerNative.isMultiSimEnabled(tm));
        assertEquals("not Supported", e.getMessage());
        assertThrows(OPRuntimeException.class, () -> SubscriptionManagerNative.getPhoneId(1));
        assertThrows(OPRuntimeException.class, () -> TelecomManagerNative.getPhoneAccountsSupportingScheme(tc, "tel"));
    }
}
