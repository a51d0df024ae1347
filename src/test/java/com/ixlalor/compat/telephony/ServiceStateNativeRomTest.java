package com.ixlalor.compat.telephony;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.telephony.ServiceState;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: ServiceStateNative goes through ServiceStateWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStateNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void fromBundle() {
        ServiceState sent = new ServiceState();
        sent.setOperatorName("Operator", "Op", "20801");
        Bundle bundle = new Bundle();
        sent.fillInNotifierBundle(bundle);
        assertEquals("20801", ServiceStateNative.newFromBundle(bundle).getOperatorNumeric());
    }

    @Test
    public void voiceRoamingType() {
        ServiceState state = new ServiceState();
        state.setVoiceRoamingType(ServiceState.ROAMING_TYPE_INTERNATIONAL);
        assertEquals(ServiceState.ROAMING_TYPE_INTERNATIONAL, ServiceStateNative.getVoiceRoamingType(state));
    }
}
