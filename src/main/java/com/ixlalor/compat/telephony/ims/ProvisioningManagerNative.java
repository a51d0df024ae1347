/*
 * Wraps an IMS provisioning manager for one subscription behind an Object handle, created by
 * createForSubscriptionId either through ProvisioningManagerWrapper or by calling the platform
 * class reflectively. getProvisioningIntValue then dispatches on what the handle actually is, so
 * instances from both creation paths are read through the same method.
 */
package com.ixlalor.compat.telephony.ims;

import com.ixlalor.inner.telephony.ims.ProvisioningManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class ProvisioningManagerNative {
    private Object mInstance;

    public static int KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE;

    static {
        // The key is fixed at class load: 0 when the 10.14.0 wrapper is supported, 28 otherwise,
        // so callers should pass this field rather than a literal.
        if (Utils.isWrapperSupport("10.14.0")) {
            KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE = 0;
        } else {
            KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE = 28;
        }
    }

    public ProvisioningManagerNative(Object instance) {
        this.mInstance = instance;
    }

    public static ProvisioningManagerNative createForSubscriptionId(int subId) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return new ProvisioningManagerNative(
                    ProvisioningManagerWrapper.createForSubscriptionId(subId));
        }
        Method method = MethodReflection.findMethod(ClassReflection.findClass("android.telephony.ims.ProvisioningManager"),
                "createForSubscriptionId", int.class);
        // createForSubscriptionId is static, so the receiver is null.
        Object instance = MethodReflection.invokeMethod(method, null, subId);
        return new ProvisioningManagerNative(instance);
    }

    public int getProvisioningIntValue(int key) {
        // Both conditions are needed: a handle built by reflection is not a
        // ProvisioningManagerWrapper, so it takes the reflective path even when the wrapper check
        // passes.
        if (Utils.isWrapperSupport("10.14.0") &&
                (mInstance instanceof ProvisioningManagerWrapper)) {
            return ((ProvisioningManagerWrapper) mInstance).getProvisioningIntValue(key);
        } else {
            Method method = MethodReflection.findMethod(ClassReflection.findClass("android.telephony.ims.ProvisioningManager"),
                    "getProvisioningIntValue", int.class);
            return (Integer) MethodReflection.invokeMethod(method, mInstance, key);
        }
    }
}
