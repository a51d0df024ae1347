package com.ixlalor.inner.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.content.ContextWrapper: each member hands on to
 * the Android Context member of the same name.
 */
public class ContextWrapper {
    public static ComponentName startServiceAsUser(Context context, Intent intent, UserHandle user) {
        return context.startServiceAsUser(intent, user);
    }

    public static boolean stopServiceAsUser(Context context, Intent intent, UserHandle user) {
        return context.stopServiceAsUser(intent, user);
    }
}
