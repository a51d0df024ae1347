package com.ixlalor.compat.view;

import android.os.Build;
import android.os.RemoteException;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.WindowManagerGlobalWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class WindowManagerGlobalNative {
    private static Method sWindowManagerGlobalGetMethodForIDD = null;
    private static Method sWindowManagerGlobalGetMethodForWms = null;

    /**
     * The wrapper is used on 29+ with support. Reflection is used on 26, 28, and 29+ without
     * support. Other levels throw.
     */
    public static int getInitialDisplayDensity(int i) throws RemoteException {
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()) {
            return WindowManagerGlobalWrapper.getInitialDisplayDensity(i);
        }
        if ((Build.VERSION.SDK_INT < 29 || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        }
        Class findClass = ClassReflection.findClass("android.view.WindowManagerGlobal");
        Object invokeMethod = MethodReflection.invokeMethod(MethodReflection.findMethod(findClass, "getWindowManagerService"), null, new Object[0]);
        // The service must be non-null here, because the method is looked up on its runtime class.
        return ((Integer) MethodReflection.invokeMethod(MethodReflection.findMethod(invokeMethod.getClass(), "getInitialDisplayDensity", Integer.TYPE), invokeMethod, Integer.valueOf(i))).intValue();
    }
}
