package com.ixlalor.compat.app.admin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.admin.DevicePolicyManager;
import android.app.admin.IDevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.ixlalor.compat.app.FakeService;
import com.ixlalor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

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
        assertArrayEquals(new Object[] {admin, true, 0}, service.calls.get("setActiveAdmin"));
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_MANAGED, DevicePolicyManagerNative.PASSWORD_QUALITY_MANAGED);
    }
}
