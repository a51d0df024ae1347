/*
 * Reads and sets the zen mode of a NotificationManager. On SDK Q or later with
 * Utils.isWrapperSupport() true, the call goes to NotificationManagerWrapper. On O, P, or Q and
 * later without that support, the same-named NotificationManager method is invoked reflectively on
 * the manager passed in. Other SDK levels throw OPRuntimeException in both methods.
 */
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
    public static int getZenMode(NotificationManager notificationManager){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            return NotificationManagerWrapper.getZenMode(notificationManager);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getZenMode = MethodReflection.findMethod(NotificationManager.class,"getZenMode");
            // The int cast unboxes the returned Integer, so a null result throws
            // NullPointerException rather than yielding a default mode.
            return (int)MethodReflection.invokeMethod(getZenMode,notificationManager);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
    public static void setZenMode(NotificationManager notificationManager, int zenMode, Uri conditionId, String reason){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            NotificationManagerWrapper.setZenMode(notificationManager,zenMode,conditionId,reason);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // Only the signature int, Uri, String is matched. conditionId and reason are forwarded
            // as given, null included, with no check here.
            Method setZenModeMethod = MethodReflection.findMethod(NotificationManager.class,"setZenMode",int.class,Uri.class,String.class);
            MethodReflection.invokeMethod(setZenModeMethod,notificationManager,zenMode,conditionId,reason);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
