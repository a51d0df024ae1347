/*
 * Acquires and releases performance locks through one of two back ends: BoostFrameworkWrapper, or
 * reflective calls into classes looked up by name. acquireBoostFor validates its arguments on the
 * wrapper path and maps wrapper exceptions to negative result codes, releaseBoost ends a lock, and
 * perfLockAcquire forwards a raw argument list. Debug logging in each method is controlled by the
 * DBG flag, read once at class load.
 */
package com.ixlalor.compat.util;

import android.os.Build;
import android.util.Log;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.os.SystemPropertiesNative;
import com.ixlalor.inner.util.BoostFrameworkWrapper;
import com.ixlalor.sdk.upgradecenter.utils.UpgradeCenterUtils;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class BoostFrameworkNative {
    /**
     * True only when the persist.sys.assert.panic property equals exactly "true"; read once when
     * the class initializes, so later property changes do not alter it.
     */
    private static final boolean DBG = "true".equals(SystemPropertiesNative.get(
            "persist.sys.assert.panic"));
    public static final int MAX_ACQUIRE_DURATION = 2000;
    public static final int MIN_ACQUIRE_DURATION = 0;
    public static final int REQUEST_FAILED_EXCEPTION = -4;
    public static final int REQUEST_FAILED_INVALID_DURATION = -2;
    public static final int REQUEST_FAILED_UNKNOWN_POLICY = -3;
    public static final int REQUEST_POLICY_PERFORMANCE = 0;
    public static final int REQUEST_SUCCEEDED = 0;

    /**
     * Only the wrapper path checks arguments: policy must equal REQUEST_POLICY_PERFORMANCE (0) and
     * durationMillis must lie in 0..2000 inclusive. For example policy 1 returns -3, a duration of
     * 2500 or -1 returns -2, and (0, 2000) reaches the wrapper.
     */
    public static int acquireBoostFor(int policy, int durationMillis) {
        if (DBG) {
            Log.v("OP_SUPPORT", "[BoostFrameworkNative] acquireBoostFor() : policy = " + policy);
            Log.v("OP_SUPPORT", "[BoostFrameworkNative] acquireBoostFor() : duration = " + durationMillis);
        }
        int rc = REQUEST_SUCCEEDED;

        if (Utils.isWrapperSupport()) {
            if (policy != REQUEST_POLICY_PERFORMANCE) {
                rc = REQUEST_FAILED_UNKNOWN_POLICY;
            } else if (durationMillis > MAX_ACQUIRE_DURATION || durationMillis < MIN_ACQUIRE_DURATION) {
                rc = REQUEST_FAILED_INVALID_DURATION;
            } else {
                try {
                    if (DBG) {
                        Log.v("OP_SUPPORT", "[BoostFrameworkNative] Try to acquire full speed perf");
                    }
                    // The policy itself is not forwarded; the wrapper receives the requested
                    // duration with this fixed four-int argument list.
                    BoostFrameworkWrapper.perfLockAcquire(durationMillis, new int[]{
                            1082130432, 4094, 1082130688, 4094});
                } catch (Exception e) {
                    Log.e("OP_SUPPORT", "[BoostFrameworkNative] Exception " + e);
                    e.printStackTrace();
                    rc = REQUEST_FAILED_EXCEPTION;
                }
            }
        } else if (UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_utils:0.0.0")) {
            Method method = MethodReflection.findMethod(
                    ClassReflection.findClass("com.ixlalor.sdk.utils.OpBoostFramework"),
                    "acquireBoostFor", int.class, int.class);
            return (Integer) MethodReflection.invokeMethod(method, null,
                    policy, durationMillis);
        } else {
            throw new OPRuntimeException("not Supported");
        }

        if (DBG) {
            Log.v("OP_SUPPORT", "[BoostFrameworkNative] acquireBoostFor : ret = " + rc);
        }
        return rc;
    }

    public static int releaseBoost() {
        if (DBG) {
            Log.v("OP_SUPPORT", "[BoostFrameworkNative] releaseBoost");
        }
        if (Utils.isWrapperSupport()) {
            int rc = REQUEST_SUCCEEDED;
            try {
                // Returns the wrapper's own result code, or REQUEST_FAILED_EXCEPTION (-4) if it
                // throws.
                rc = BoostFrameworkWrapper.perfLockRelease();
            } catch (Exception e) {
                Log.e("OP_SUPPORT", "[BoostFrameworkNative] Exception " + e);
                e.printStackTrace();
                rc = REQUEST_FAILED_EXCEPTION;
            }
            return rc;
        } else if (UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_utils:0.0.0")) {
            Method method = MethodReflection.findMethod(
                    ClassReflection.findClass("com.ixlalor.sdk.utils.OpBoostFramework"),
                    "releaseBoost");
            return (Integer) MethodReflection.invokeMethod(method, null);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Passes durationMillis and the varargs list through unchanged, with no range checks. The
     * reflective branch builds a new android.util.BoostFramework on every call and rethrows
     * construction failures as OPRuntimeException carrying the exception text.
     */
    public static int perfLockAcquire(int durationMillis, int... list) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return BoostFrameworkWrapper.perfLockAcquire(durationMillis, list);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport() ||
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class<?> cls = ClassReflection.findClass("android.util.BoostFramework");
            Constructor<?> constructor = ClassReflection.findConstructor("android.util.BoostFramework");
            try {
                Object instance = constructor.newInstance();
                Method method = MethodReflection.findMethod(cls, "perfLockAcquire", int.class, int[].class);
                return (Integer) MethodReflection.invokeMethod(method, instance, durationMillis, list);
            } catch (ReflectiveOperationException e) {
                throw new OPRuntimeException(e.toString());
            }
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
