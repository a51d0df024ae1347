package com.ixlalor.inner.os;

import android.os.Handler;

import com.android.internal.os.BackgroundThread;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.BackgroundThreadWrapper: hands on to
 * Android's com.android.internal.os.BackgroundThread.
 */
public class BackgroundThreadWrapper {
    public static Handler getHandler() {
        return BackgroundThread.getHandler();
    }
}
