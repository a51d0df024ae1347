/*
 * Adds system window flags to a Window and picks the route by API level and wrapper support: the
 * wrapper on Q and later when it is supported, otherwise a reflective call to Window's own
 * addSystemFlags(int).
 */
package com.ixlalor.compat.view;

import android.os.Build;
import android.view.Window;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.WindowWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class WindowNative {
    public static void addSystemFlags(Window window, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            WindowWrapper.addSystemFlags(window, flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(Window.class, "addSystemFlags", int.class);
            MethodReflection.invokeMethod(method, window, flags);
        } else {
            // Only exactly O and P join the reflection path, so API 27 and any level below 26
            // match neither branch and throw here.
            throw new OPRuntimeException("not Supported");
        }
    }
}
