package com.ixlalor.inner.service.notification;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.service.notification.NotificationListenerService;

/**
 * Stand-in for the ROM's wrapper
 * com.ixlalor.inner.service.notification.NotificationListenerServiceWrapper: hands on to the
 * listener's own hidden members of the same name.
 */
public class NotificationListenerServiceWrapper {
    public static void registerAsSystemService(NotificationListenerService listener, Context context,
            ComponentName componentName, int currentUser) throws RemoteException {
        listener.registerAsSystemService(context, componentName, currentUser);
    }

    public static void unregisterAsSystemService(NotificationListenerService listener)
            throws RemoteException {
        listener.unregisterAsSystemService();
    }
}
