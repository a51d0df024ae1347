package com.ixlalor.inner.app;

import android.app.ActivityTaskManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.ActivityTaskManagerWrapper: hands on to
 * the Android member of the same name.
 */
public class ActivityTaskManagerWrapper {
    public static int getMaxRecentTasksStatic() {
        return ActivityTaskManager.getMaxRecentTasksStatic();
    }
}
