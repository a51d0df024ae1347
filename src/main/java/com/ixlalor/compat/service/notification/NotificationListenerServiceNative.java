/*
 * Registers or unregisters a NotificationListenerService as a system service, choosing a route by
 * platform level. On Android Q and later, when Utils.isWrapperSupport() is true, each call goes to
 * NotificationListenerServiceWrapper. On other Q-and-later devices, and on O and P, it calls the
 * listener's own method of the same name through reflection. Any other level throws
 * OPRuntimeException. Both methods apply the same three-way test, so a listener registered on one
 * route is unregistered on that same route.
 */
package com.ixlalor.compat.service.notification;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.service.notification.NotificationListenerServiceWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

public class NotificationListenerServiceNative {

    /**
     * The call acts on listener. context, componentName and currentUser pass unchanged to
     * whichever route is taken. The reflective lookup matches the (Context, ComponentName, int)
     * signature, so the int parameter must stay primitive.
     */
    public static void registerAsSystemService(@NonNull NotificationListenerService listener,
                                               Context context, ComponentName componentName, int currentUser) throws RemoteException {
        // Example: on O (SDK 26) this test fails on the level, and the next one matches on SDK_INT
        // == O, so the reflective call runs. On SDK 25 neither test matches, so the exception is
        // thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            NotificationListenerServiceWrapper.registerAsSystemService(listener,context,componentName,currentUser);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // NotificationListenerService.registerAsSystemService(Context, ComponentName, int)
            MethodReflection.invokeMethod(
                    MethodReflection.findMethod(NotificationListenerService.class, "registerAsSystemService",
                            Context.class, ComponentName.class,int.class),
                            listener,context,componentName,currentUser);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Takes only the listener. The routing is the same as registerAsSystemService, and the
     * reflective lookup finds the no-argument method.
     */
    public static void unregisterAsSystemService(@NonNull NotificationListenerService listener) throws RemoteException{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            NotificationListenerServiceWrapper.unregisterAsSystemService(listener);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // NotificationListenerService.unregisterAsSystemService()
            MethodReflection.invokeMethod(
                    MethodReflection.findMethod(NotificationListenerService.class, "unregisterAsSystemService"),listener);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
