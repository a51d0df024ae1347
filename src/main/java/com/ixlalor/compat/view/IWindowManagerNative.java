/*
 * Drives the window manager service: dismissing the keyguard, clearing a forced display density
 * for a user, and freezing or thawing rotation. Each method first tries IWindowManagerWrapper on Q
 * and later when the wrapper is supported. Below Q it throws OPRuntimeException except on API 26
 * and 28. Otherwise it fetches the service from WindowManagerGlobal.getWindowManagerService by
 * reflection and invokes the matching IWindowManager method on it. The reflective path repeats its
 * class and method lookups on every call.
 */
package com.ixlalor.compat.view;

import android.os.Build;
import android.os.RemoteException;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.IWindowManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class IWindowManagerNative {
    public static void dismissKeyguard() throws RemoteException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            IWindowManagerWrapper.dismissKeyguard();
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        } else {
            // The method is static, hence the null receiver; the result is the service proxy that
            // the IWindowManager call is made on.
            Object windowManagerService = MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            // A null service turns the call into a silent no-op rather than an error; the same
            // guard appears in all four methods.
            if (windowManagerService != null) {
                Class windowManagerClass = ClassReflection.findClass("android.view.IWindowManager");
                Class dismissCallbackClass = ClassReflection.findClass("com.android.internal.policy.IKeyguardDismissCallback");
                // The lookup signature depends on the level. API 26 looks up the one-argument form
                // taking only the callback, while API 28 and the Q-and-later reflective path look
                // up the form with an extra CharSequence.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    MethodReflection.invokeMethod(MethodReflection.findMethod(windowManagerClass, "dismissKeyguard", dismissCallbackClass), windowManagerService, null);
                } else {
                    // Both the callback and the CharSequence are passed as null.
                    MethodReflection.invokeMethod(MethodReflection.findMethod(windowManagerClass, "dismissKeyguard", dismissCallbackClass, CharSequence.class), windowManagerService, null, null);
                }
            }
        }
    }

    /**
     * No check on displayId or userId is made here; both are forwarded unchanged.
     */
    public static void clearForcedDisplayDensityForUser(int displayId, int userId) throws RemoteException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            IWindowManagerWrapper.clearForcedDisplayDensityForUser(displayId, userId);
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        } else {
            Object windowManagerService = MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            if (windowManagerService != null) {
                MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.IWindowManager"), "clearForcedDisplayDensityForUser", int.class, int.class), windowManagerService, displayId, userId);
            }
        }
    }

    /**
     * The rotation value is forwarded unchecked to the service's freezeRotation(int).
     */
    public static void freezeRotation(int rotation) throws RemoteException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            IWindowManagerWrapper.freezeRotation(rotation);
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        } else {
            Object windowManagerService = MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            if (windowManagerService != null) {
                MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.IWindowManager"), "freezeRotation", int.class), windowManagerService, rotation);
            }
        }
    }

    /**
     * Same path as freezeRotation, but looks up the no-argument thawRotation.
     */
    public static void thawRotation() throws RemoteException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            IWindowManagerWrapper.thawRotation();
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        } else {
            Object windowManagerService = MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            if (windowManagerService != null) {
                MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.IWindowManager"), "thawRotation"), windowManagerService);
            }
        }
    }
}
