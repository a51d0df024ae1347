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
        // Both branches assign identical strings, so the keys do not depend on API level or
        // wrapper support.
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport() ){
            STATUSBAR_VISIBLE = "statusbar_visible";
            NAVIGATIONBAR_VISIBLE = "navigationbar_visible";
        }else {
            STATUSBAR_VISIBLE = "statusbar_visible";
            NAVIGATIONBAR_VISIBLE = "navigationbar_visible";
        }
    }

    public static void takeLongshot(boolean statusBarVisible, boolean navigationBarVisible){
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()){
            IOpLongScreenshotManagerWrapper.takeLongshot(statusBarVisible,navigationBarVisible);
        }else if ((Build.VERSION.SDK_INT >= 29 && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            // The interface is found by class name, so this path needs that class on the device;
            // API 27 and levels below 26 throw instead.
            Class IOpLongScreenshotManagerClass = ClassReflection.findClass("com.ixlalor.longshot.IOpLongScreenshotManager");
            Method takeLongshotMethod = MethodReflection.findMethod(IOpLongScreenshotManagerClass,"takeLongshot",Boolean.TYPE,Boolean.TYPE);
            // The reflected method is invoked on whatever queryInterface returns; that receiver is
            // not checked for null before the call.
            Object querinterface = OneplusContextNative.queryInterface();
            MethodReflection.invokeMethod(takeLongshotMethod,querinterface,statusBarVisible,navigationBarVisible);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
