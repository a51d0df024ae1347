/*
 * Every member turns a RemoteException from the system server into the unchecked exception that
 * rethrowFromSystemServer gives, so callers need no catch.
 */
package com.ixlalor.inner.app;

import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.IActivityManagerWrapper: each member hands
 * on to the member of the same name of Android's IActivityManager, ActivityManager.getService().
 */
public class IActivityManagerWrapper {
    public static Configuration getConfiguration() {
        try {
            return ActivityManager.getService().getConfiguration();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public static void updatePersistentConfiguration(Configuration config) {
        try {
            ActivityManager.getService().updatePersistentConfiguration(config);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public static boolean removeTask(int taskId) {
        try {
            return ActivityManager.getService().removeTask(taskId);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags, int userId) {
        try {
            return ActivityManager.getService().getRecentTasks(maxNum, flags, userId).getList();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }
}
