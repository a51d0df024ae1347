package com.ixlalor.inner.app;

import android.app.NotificationChannel;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.NotificationChannelWrapper:
 * setBlockableSystem hands on to Android 15's NotificationChannel.setBlockable, which sets the
 * channel's mBlockableSystem.
 */
public class NotificationChannelWrapper {
    public static void setBlockableSystem(NotificationChannel channel, boolean blockableSystem) {
        channel.setBlockable(blockableSystem);
    }
}
