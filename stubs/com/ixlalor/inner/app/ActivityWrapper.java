package com.ixlalor.inner.app;

import android.app.Activity;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.ActivityWrapper: each member hands on to
 * the Android member of the same name, with no conversion listener and no options.
 */
public class ActivityWrapper {
    public static boolean convertToTranslucent(Activity activity) {
        return activity.convertToTranslucent(null, null);
    }

    public static void convertFromTranslucent(Activity activity) {
        activity.convertFromTranslucent();
    }
}
