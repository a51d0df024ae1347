package com.ixlalor.inner.app;

import android.app.NotificationManager;
import android.net.Uri;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.NotificationManagerWrapper: each member
 * hands on to the Android member of the same name.
 */
public class NotificationManagerWrapper {
    public static int getZenMode(NotificationManager notificationManager) {
        return notificationManager.getZenMode();
    }

    public static void setZenMode(NotificationManager notificationManager, int zenMode, Uri conditionId,
            String reason) {
        notificationManager.setZenMode(zenMode, conditionId, reason);
    }
}
