/*
 * Calls two hidden RemoteViews operations, memory-usage estimation and drawable tinting, either
 * through the wrapper or through reflection on RemoteViews itself.
 */
package com.ixlalor.compat.widget;

import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.widget.RemoteViewsWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class RemoteViewsNative {
    public static int estimateMemoryUsage(RemoteViews views) {
        // Usual routing: the wrapper on Q and later when it is supported, reflection on Q and
        // later without it or on exactly O or P, and an exception for any other level, API 27
        // included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return RemoteViewsWrapper.estimateMemoryUsage(views);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                Method method  = MethodReflection.findMethod(RemoteViews.class, "estimateMemoryUsage");
                return (int)MethodReflection.invokeMethod(method, views);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void setDrawableTint(RemoteViews views,int viewId,boolean targetBackground,int colorFilter,@NonNull PorterDuff.Mode mode) {
        // Gated only on a wrapper of at least 10.14.0, with no API-level test and no exception
        // branch. Otherwise setDrawableTint(int, boolean, int, PorterDuff.Mode) is found on
        // RemoteViews and invoked reflectively, with the arguments in the same order.
        if (Utils.isWrapperSupport("10.14.0")) {
            RemoteViewsWrapper.setDrawableTint(views,viewId,targetBackground,colorFilter,mode);
        } else {
            Method method = MethodReflection.findMethod(RemoteViews.class,
                "setDrawableTint",
                int.class,boolean.class,int.class,PorterDuff.Mode.class);
            MethodReflection.invokeMethod(method, views, viewId, targetBackground,colorFilter,mode);
        }
    }
}
