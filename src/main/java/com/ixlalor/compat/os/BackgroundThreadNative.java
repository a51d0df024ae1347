/*
 * Returns the Handler of the shared background thread: from BackgroundThreadWrapper when the API
 * level is Q or newer and wrapper support is reported, otherwise by reflectively calling the
 * static getHandler of the internal BackgroundThread class. Levels other than Q and newer, P and O
 * throw OPRuntimeException rather than returning null.
 */
package com.ixlalor.compat.os;

import android.os.Build;
import android.os.Handler;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.BackgroundThreadWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class BackgroundThreadNative {
    public static Handler getHandler() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return BackgroundThreadWrapper.getHandler();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            Class backgroundThreadClass = ClassReflection.findClass("com.android.internal.os.BackgroundThread");
            Method getHandler = MethodReflection.findMethod(backgroundThreadClass,"getHandler");
            // The null receiver fits a static method, and the cast assumes the reflective result
            // is a Handler.
            return (Handler) MethodReflection.invokeMethod(getHandler,null);

        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
