/*
 * Returns the initial display density for a display id. It uses WindowManagerGlobalWrapper on Q
 * and later with wrapper support. On API 26, 28, or Q and later without the wrapper, it queries
 * the window manager service by reflection. Other levels throw OPRuntimeException.
 */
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

    public static int getInitialDisplayDensity(int displayId) throws RemoteException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WindowManagerGlobalWrapper.getInitialDisplayDensity(displayId);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        Object windowManagerService = MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
        // The method is looked up on the service object's runtime class rather than on
        // IWindowManager. There is no null check, so a null service makes getClass() throw
        // NullPointerException. The boxed result is cast back to int.
        return (int) MethodReflection.invokeMethod(MethodReflection.findMethod(windowManagerService.getClass(), "getInitialDisplayDensity", int.class), windowManagerService, displayId);
    }
}
