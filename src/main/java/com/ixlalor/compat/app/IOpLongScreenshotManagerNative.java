/*
 * Calls takeLongshot with two flags for status-bar and navigation-bar visibility. On SDK Q or
 * later with Utils.isWrapperSupport() true, it delegates to IOpLongScreenshotManagerWrapper. On O,
 * P, or Q and later without that support, it looks up the interface class by name and invokes
 * takeLongshot reflectively on the object that queryInterface() returns. Two public key strings
 * are also set once when the class initializes.
 */
package com.ixlalor.compat.app;

import android.os.Build;

import com.ixlalor.compat.context.OneplusContextNative;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.longshot.IOpLongScreenshotManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class IOpLongScreenshotManagerNative {
    public static String STATUSBAR_VISIBLE;
    public static String NAVIGATIONBAR_VISIBLE;

    static {
        // Both branches assign the same two strings, so the keys are identical on every SDK level
        // and the check only decides which identical block runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport() ){
            STATUSBAR_VISIBLE = "statusbar_visible";
            NAVIGATIONBAR_VISIBLE = "navigationbar_visible";
        }else {
            STATUSBAR_VISIBLE = "statusbar_visible";
            NAVIGATIONBAR_VISIBLE = "navigationbar_visible";
        }
    }

    public static void takeLongshot(boolean statusBarVisible, boolean navigationBarVisible){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            IOpLongScreenshotManagerWrapper.takeLongshot(statusBarVisible,navigationBarVisible);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // The interface is found by its fully qualified name. Its takeLongshot must take two
            // primitive boolean parameters to be matched.
            Class iOpLongScreenshotManagerClass = ClassReflection.findClass("com.ixlalor.longshot.IOpLongScreenshotManager");
            Method takeLongshotMethod = MethodReflection.findMethod(iOpLongScreenshotManagerClass,"takeLongshot",boolean.class,boolean.class);
            // The receiver comes from queryInterface() with no null check here, and whatever it
            // returns is handed to the reflective call.
            Object longScreenshotManager = OneplusContextNative.queryInterface();
            MethodReflection.invokeMethod(takeLongshotMethod,longScreenshotManager,statusBarVisible,navigationBarVisible);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
