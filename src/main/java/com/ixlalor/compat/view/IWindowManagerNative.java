package com.ixlalor.compat.view;

import android.os.Build;
import android.os.RemoteException;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.IWindowManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class IWindowManagerNative {
    /**
     * The wrapper is used on API 29+ with support. Reflection is used on 26, 28, and 29+ without
     * support. Other levels throw. Every method in this class routes the same way.
     */
    public static void dismissKeyguard() throws RemoteException {
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()) {
            IWindowManagerWrapper.dismissKeyguard();
        } else if ((Build.VERSION.SDK_INT < 29 || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Class findClass = ClassReflection.findClass("android.view.WindowManagerGlobal");
            Object invokeMethod = MethodReflection.invokeMethod(MethodReflection.findMethod(findClass, "getWindowManagerService"), null, new Object[0]);
            // A null window manager service makes the call a silent no-op, as in the other methods
            // here.
            if (invokeMethod != null) {
                Class findClass2 = ClassReflection.findClass("android.view.IWindowManager");
                Class findClass3 = ClassReflection.findClass("com.android.internal.policy.IKeyguardDismissCallback");
                // On API 26 the method takes only the dismiss callback; later levels also take a
                // CharSequence message. Both arguments are passed as null.
                if (Build.VERSION.SDK_INT == 26) {
                    MethodReflection.invokeMethod(MethodReflection.findMethod(findClass2, "dismissKeyguard", findClass3), invokeMethod, null);
                } else {
                    MethodReflection.invokeMethod(MethodReflection.findMethod(findClass2, "dismissKeyguard", findClass3, CharSequence.class), invokeMethod, null, null);
                }
            }
        }
    }

    /**
     * The two ints are passed unchanged and in order to the method of the same name on the
     * service.
     */
    public static void clearForcedDisplayDensityForUser(int i, int i2) throws RemoteException {
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()) {
            IWindowManagerWrapper.clearForcedDisplayDensityForUser(i, i2);
        } else if ((Build.VERSION.SDK_INT < 29 || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Class findClass = ClassReflection.findClass("android.view.WindowManagerGlobal");
            Object invokeMethod = MethodReflection.invokeMethod(MethodReflection.findMethod(findClass, "getWindowManagerService"), null, new Object[0]);
            if (invokeMethod != null) {
                MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.IWindowManager"), "clearForcedDisplayDensityForUser", Integer.TYPE, Integer.TYPE), invokeMethod, Integer.valueOf(i), Integer.valueOf(i2));
            }
        }
    }

    public static void freezeRotation(int i) throws RemoteException {
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()) {
            IWindowManagerWrapper.freezeRotation(i);
        } else if ((Build.VERSION.SDK_INT < 29 || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Class findClass = ClassReflection.findClass("android.view.WindowManagerGlobal");
            Object invokeMethod = MethodReflection.invokeMethod(MethodReflection.findMethod(findClass, "getWindowManagerService"), null, new Object[0]);
            if (invokeMethod != null) {
                MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.IWindowManager"), "freezeRotation", Integer.TYPE), invokeMethod, Integer.valueOf(i));
            }
        }
    }

    public static void thawRotation() throws RemoteException {
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()) {
            IWindowManagerWrapper.thawRotation();
        } else if ((Build.VERSION.SDK_INT < 29 || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Class findClass = ClassReflection.findClass("android.view.WindowManagerGlobal");
            Object invokeMethod = MethodReflection.invokeMethod(MethodReflection.findMethod(findClass, "getWindowManagerService"), null, new Object[0]);
            if (invokeMethod != null) {
                // The method is looked up with no parameter types and invoked with an empty
                // argument array.
                MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.IWindowManager"), "thawRotation", new Class[0]), invokeMethod, new Object[0]);
            }
        }
    }
}
