/*
 * Provides a DevicePolicyManager constant and a setActiveAdmin call, choosing between
 * DevicePolicyManagerWrapper, reflection and OPRuntimeException by API level and wrapper support.
 */
package com.ixlalor.compat.app.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.admin.DevicePolicyManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class DevicePolicyManagerNative {

    /**
     * Assigned once in the static initializer, but it is public and non-final, so any caller can
     * overwrite it. Both initializer branches assign the same value, so the wrapper check does not
     * change the result.
     */
    public static int PASSWORD_QUALITY_MANAGED;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            PASSWORD_QUALITY_MANAGED = 524288;
        } else {
            PASSWORD_QUALITY_MANAGED = 524288;
        }
    }

    /**
     * Registers comp as an active device admin and passes refreshing through unchanged. The
     * wrapper route needs Q plus support. Reflection covers Q and later without support, and also
     * P and O. API level 27 and every level below O throw.
     */
    public static void setActiveAdmin(
            DevicePolicyManager manager, ComponentName comp, boolean refreshing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            DevicePolicyManagerWrapper.setActiveAdmin(manager, comp, refreshing);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // [RIGIDNESS][RELAX] OOS Q, OOS P, OOS O support it
            Method setActiveAdmin = MethodReflection.findMethod(
                    DevicePolicyManager.class, "setActiveAdmin", ComponentName.class, boolean.class);
            MethodReflection.invokeMethod(setActiveAdmin, manager, comp, refreshing);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
