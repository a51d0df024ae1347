/*
 * Makes a given package the default dialer through one static call, choosing the route by platform
 * level. DefaultDialerManagerWrapper is used on Q and later when Utils.isWrapperSupport() is true.
 * The hidden android.telecom.DefaultDialerManager class is found by name and called by reflection
 * on other Q-and-later devices and on O and P. OPRuntimeException is thrown on any other level.
 */
package com.ixlalor.compat.telecom;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.telecom.DefaultDialerManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class DefaultDialerManagerNative {

    /**
     * Returns the boolean given by the chosen route. On the reflective route the target is null
     * because the method is static, and the Boolean result is unboxed.
     */
    public static boolean setDefaultDialerApplication(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return DefaultDialerManagerWrapper.setDefaultDialerApplication(context, packageName);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // static DefaultDialerManager.setDefaultDialerApplication(Context, String)
            return (Boolean) MethodReflection.invokeMethod(
                    MethodReflection.findMethod(ClassReflection.findClass("android.telecom.DefaultDialerManager"),
                            "setDefaultDialerApplication", Context.class, String.class), null, context,
                    packageName);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
