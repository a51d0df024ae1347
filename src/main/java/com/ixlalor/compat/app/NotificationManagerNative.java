package com.ixlalor.compat.app;

import android.app.NotificationManager;
import android.net.Uri;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.NotificationManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class NotificationManagerNative {
    /**
     * Reads from the passed manager instance. API 27 and levels below 26 throw OPRuntimeException.
     */
    public static int getZenMode(NotificationManager n){
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()){
            return (int)NotificationManagerWrapper.getZenMode(n);
        }else if ((Build.VERSION.SDK_INT >= 29 && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method getZenMode = MethodReflection.findMethod(NotificationManager.class,"getZenMode");
            // The cast unboxes the reflected result, so a null return throws NullPointerException
            // rather than yielding 0.
            return (int)MethodReflection.invokeMethod(getZenMode,n);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
    public static void setZenMode(NotificationManager n, int zenMode, Uri conditionId, String reason){
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()){
            NotificationManagerWrapper.setZenMode(n,zenMode,conditionId,reason);;
        }else if ((Build.VERSION.SDK_INT >= 29 && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            // Parameter types must match exactly: primitive int, then Uri, then String.
            // conditionId and reason are forwarded as given, null included.
            Method setZenModeMethod = MethodReflection.findMethod(NotificationManager.class,"setZenMode",Integer.TYPE,Uri.class,String.class);
            MethodReflection.invokeMethod(setZenModeMethod,n,zenMode,conditionId,reason);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
