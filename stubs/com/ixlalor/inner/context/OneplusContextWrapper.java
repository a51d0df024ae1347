package com.ixlalor.inner.context;

import com.ixlalor.inner.longshot.IOpLongScreenshotManagerWrapper;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.context.OneplusContextWrapper over its context
 * service, which Android 15 lacks. It holds the one interface that the code queries, the
 * long-screenshot service.
 */
public class OneplusContextWrapper {
    private static final IOpLongScreenshotManagerWrapper sLongScreenshotManager = new IOpLongScreenshotManagerWrapper();

    public static Object queryInterface() {
        return sLongScreenshotManager;
    }
}
