/*
 * Asks whether a resource id carries a package part, dispatching by SDK level: the wrapper on Q
 * and above when supported, reflection on Q without that support or on O or P, and
 * OPRuntimeException on any other level.
 */
package com.ixlalor.compat.content.res;

import android.content.res.Resources;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.content.res.ResourcesWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class ResourcesNative {
    public static boolean resourceHasPackage(int resid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return ResourcesWrapper.resourceHasPackage(resid);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(Resources.class, "resourceHasPackage", int.class);
            // resourceHasPackage is static, so the receiver is null; resid is autoboxed for the
            // call and the result is cast to Boolean.
            return (Boolean) MethodReflection.invokeMethod(method, null, resid);
        }
        throw new OPRuntimeException("not Supported");
    }
}
