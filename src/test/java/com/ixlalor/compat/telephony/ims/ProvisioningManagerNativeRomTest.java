package com.ixlalor.compat.telephony.ims;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.internal.telephony.ITelephony;
import com.ixlalor.compat.telephony.FakeService;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: ProvisioningManagerNative goes through ProvisioningManagerWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningManagerNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        // The radio's IMS provisioning store: value 100 * subscription + key.
        FakeService.install(Context.TELEPHONY_SERVICE, ITelephony.class, (name, args) ->
                name.equals("getImsProvisioningInt") ? 100 * (Integer) args[0] + (Integer) args[1] : null);
    }

    @Test
    public void provisioningIntValue() {
        ProvisioningManagerNative manager = ProvisioningManagerNative.createForSubscriptionId(3);
        assertEquals(305, manager.getProvisioningIntValue(5));
    }
}
