/*
 * Checks that DevicePolicyManagerNative.setActiveAdmin, with the wrapper version property set,
 * reaches the device policy binder service registered through ShadowServiceManager, and that its
 * password-quality constant matches Android's. A FakeService records the arguments of each call
 * under the method's name, so the test reads them back after the call returns.
 */
package com.ixlalor.compat.app.admin;

import static org.junit.Assert.*;

import android.app.admin.*;
import android.content.*;

import com.ixlalor.compat.app.FakeService;
import com.ixlalor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The stand-in ROM: setActiveAdmin goes through DevicePolicyManagerWrapper into Android's policy service. */
@RunWith(RobolectricTestRunner.class)
public class DevicePolicyManagerNativeRomTest {

    @Test
    public void setsActiveAdmin() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        FakeService service = new FakeService();
        ShadowServiceManager.addBinderService(Context.DEVICE_POLICY_SERVICE, IDevicePolicyManager.class,
                service.as(IDevicePolicyManager.class));
        Context context = RuntimeEnvironment.getApplication();
        ComponentName admin = new ComponentName(context, "com.example.Admin");

        DevicePolicyManagerNative.setActiveAdmin(context.getSystemService(DevicePolicyManager.class), admin, true);
        // The recorded arguments are the admin, the flag true, and a third argument of 0 that the
        // caller never passed, so the compat path supplies it.
        assertArrayEquals(new Object[] {admin, true, 0}, service.calls.get("setActiveAdmin"));
        // The compat constant must hold Android's own value, not a copy that could drift.
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_MANAGED, DevicePolicyManagerNative.PASSWORD_QUALITY_MANAGED);
    }
}
