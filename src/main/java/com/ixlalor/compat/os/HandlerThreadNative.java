/*
 * Gets a HandlerThread's handler through HandlerThreadWrapper on Q or newer with "10.14.0"
 * support, and otherwise by calling HandlerThread.getThreadHandler reflectively.
 */
package com.ixlalor.compat.os;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixlalor.inner.os.HandlerThreadWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class HandlerThreadNative {
    public static Handler getThreadHandler(HandlerThread handlerThread) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {

            return HandlerThreadWrapper.getThreadHandler(handlerThread);
        } else {
            // There is no throwing branch here: every other API level takes this reflective path.
            Method getThreadHandler = MethodReflection.findMethod(HandlerThread.class, "getThreadHandler");
            return (Handler) MethodReflection.invokeMethod(getThreadHandler, handlerThread);
        }
    }
}
