package com.ixlalor.inner.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.PendingIntentWrapper: hands on to the
 * Android member of the same name.
 */
public class PendingIntentWrapper {
    public static PendingIntent getActivityAsUser(Context context, int requestCode, Intent intent, int flags,
            Bundle options, UserHandle user) {
        return PendingIntent.getActivityAsUser(context, requestCode, intent, flags, options, user);
    }
}
