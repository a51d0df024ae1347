package com.ixlalor.compat.telephony;

import static org.junit.Assert.assertEquals;

import android.telecom.Call;
import android.telephony.ServiceState;

import com.android.internal.telephony.PhoneConstants;
import com.android.internal.telephony.TelephonyIntents;
import com.ixlalor.compat.telecom.CallNative;
import com.ixlalor.compat.telephony.ims.ProvisioningManagerNative;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM (wrapper 11.1.0): the constants of the telephony and telecom compat classes. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyConstantsNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void constants() {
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
        assertEquals(0, ProvisioningManagerNative.KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE);
    }
}
