package com.ixlalor.compat.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.PendingIntentWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class PendingIntentNative {
    public static PendingIntent getActivityAsUser(Context context, int requestCode, Intent intent, int flags, Bundle options, UserHandle user){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            return PendingIntentWrapper.getActivityAsUser( context, requestCode, intent, flags, options, user);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // The signature must match exactly, including primitive int for requestCode and flags;
            // a lookup with Integer.class would find no method.
            Method getActivityAsUserMethod = MethodReflection.findMethod(PendingIntent.class,"getActivityAsUser", Context.class, int.class, Intent.class, int.class, Bundle.class, UserHandle.class);
            // getActivityAsUser is static, so the receiver is null; options and user are forwarded
            // as given, null included.
            // A null result casts to null without error and is returned to the caller unchanged.
            return (PendingIntent)MethodReflection.invokeMethod(getActivityAsUserMethod,null,context, requestCode, intent, flags, options, user);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }
}
