package com.ixlalor.inner.app.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.admin.DevicePolicyManagerWrapper: hands on
 * to the Android member of the same name.
 */
public class DevicePolicyManagerWrapper {
    public static void setActiveAdmin(DevicePolicyManager manager, ComponentName comp, boolean refreshing) {
        manager.setActiveAdmin(comp, refreshing);
    }
}
