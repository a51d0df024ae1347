package com.ixlalor.inner.telecom;

import android.content.Context;
import android.telecom.DefaultDialerManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.telecom.DefaultDialerManagerWrapper: it hands on
 * to the DefaultDialerManager member of the same name.
 */
public class DefaultDialerManagerWrapper {

    public static boolean setDefaultDialerApplication(Context context, String packageName) {
        return DefaultDialerManager.setDefaultDialerApplication(context, packageName);
    }
}
