/*
 * Sets the system-blockable flag on a NotificationChannel. On SDK Q or later with
 * Utils.isWrapperSupport() true, it routes to NotificationChannelWrapper. On O, P, or Q and later
 * without that support, it calls setBlockableSystem on the channel through reflection. Other
 * levels throw OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.NotificationChannel;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.NotificationChannelWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class NotificationChannelNative {
    public static void setBlockableSystem(NotificationChannel notificationChannel,boolean blockableSystem){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
           NotificationChannelWrapper.setBlockableSystem(notificationChannel,blockableSystem);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // boolean.class matches a primitive boolean parameter; a lookup with Boolean.class
            // would not match the same signature.
            Method setBlockableSystemMethod = MethodReflection.findMethod(NotificationChannel.class,"setBlockableSystem",boolean.class);
            // The channel passed in is changed in place and nothing is returned, so the caller
            // keeps using its own reference.
            MethodReflection.invokeMethod(setBlockableSystemMethod,notificationChannel,blockableSystem);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
