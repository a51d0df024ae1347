package com.ixlalor.inner.util;

import android.content.Context;

import com.ixlalor.inner.odm.OpDeviceManagerInjectorWrapper;

import java.util.Map;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.util.OpAppTrackerWrapper: an app event goes to
 * the ROM's device manager injector, as the compat code's own path without the wrapper does.
 */
public class OpAppTrackerWrapper {
    public static void onEvent(Context context, String eventId, Map<String, String> kvs,
            Map<String, String> extra) {
        OpDeviceManagerInjectorWrapper.preserveAppData(context, eventId, kvs, extra);
    }
}
