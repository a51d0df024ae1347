package com.ixlalor.inner.os;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.HandlerThreadWrapper: hands on to
 * Android's HandlerThread.getThreadHandler.
 */
public class HandlerThreadWrapper {
    public static Handler getThreadHandler(HandlerThread handlerThread) {
        return handlerThread.getThreadHandler();
    }
}
