/*
 * Most members pass straight through to ActivityManager, ActivityTaskManager or their services.
 * getFilteredTasks and getTaskPkgList both start from runningTasks, which asks the current
 * application's ActivityManager for up to Integer.MAX_VALUE tasks. registerProcessObserver stores
 * each wrapper's binder stub in sProcessObservers, so unregisterProcessObserver can hand Android
 * the same stub it registered.
 */
package com.ixlalor.inner.app;

import android.app.ActivityManager;
import android.app.ActivityTaskManager;
import android.app.ActivityThread;
import android.app.IProcessObserver;
import android.app.TaskStackListener;
import android.app.WindowConfiguration;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.window.TaskSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.ActivityManagerWrapper: each member hands
 * on to the Android member of the same name. getFilteredTasks and getTaskPkgList, which Android 15
 * lacks, compute their answer from Android's running tasks; the listener and observer wrappers
 * are called when Android delivers the matching event.
 */
public class ActivityManagerWrapper {

    public static class RecentTaskInfoWrapper {
        public static ComponentName getRealActivity(ActivityManager.RecentTaskInfo taskInfo) {
            return taskInfo.realActivity;
        }
    }

    public static int getCurrentUser() {
        return ActivityManager.getCurrentUser();
    }

    public static boolean clearApplicationUserData(ActivityManager activityManager, String packageName) {
        return activityManager.clearApplicationUserData(packageName, null);
    }

    public static void killUid(ActivityManager activityManager, int uid, String reason) {
        activityManager.killUid(uid, reason);
    }

    public static void forceStopPackageAsUser(ActivityManager activityManager, String packageName, int userId) {
        activityManager.forceStopPackageAsUser(packageName, userId);
    }

    public interface ITaskStackListenerWrapper {
        void onTaskSnapshotChanged(int taskId, TaskSnapshotWrapper taskSnapshot);

        void onActivityPinned(String packageName, int userId, int taskId, int stackId);

        void onActivityUnpinned();
    }

    public static void registerTaskStackListener(ITaskStackListenerWrapper listener) throws RemoteException {
        ActivityTaskManager.getService().registerTaskStackListener(new TaskStackListener() {
            @Override
            public void onTaskSnapshotChanged(int taskId, TaskSnapshot snapshot) {
                listener.onTaskSnapshotChanged(taskId, new TaskSnapshotWrapper(snapshot));
            }

            @Override
            public void onActivityPinned(String packageName, int userId, int taskId, int stackId) {
                listener.onActivityPinned(packageName, userId, taskId, stackId);
            }

            @Override
            public void onActivityUnpinned() {
                listener.onActivityUnpinned();
            }
        });
    }

    /** A task snapshot from Android: its picture is the snapshot's hardware buffer, which destroy frees. */
    public static class TaskSnapshotWrapper {
        private final TaskSnapshot mSnapshot;

        public TaskSnapshotWrapper(TaskSnapshot snapshot) {
            mSnapshot = snapshot;
        }

        public Bitmap getSnapshotBitmap() {
            return Bitmap.wrapHardwareBuffer(mSnapshot.getHardwareBuffer(), mSnapshot.getColorSpace());
        }

        public void destroy() {
            mSnapshot.getHardwareBuffer().close();
        }
    }

    /**
     * Android's running tasks less those of activity type ignoreActivityType and, when
     * ignoreWindowingMode holds, those in the pinned windowing mode.
     */
    public static List<ActivityManager.RunningTaskInfo> getFilteredTasks(int ignoreActivityType,
            boolean ignoreWindowingMode) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        for (ActivityManager.RunningTaskInfo task : runningTasks()) {
            if (task.getActivityType() != ignoreActivityType && !(ignoreWindowingMode
                    && task.getWindowingMode() == WindowConfiguration.WINDOWING_MODE_PINNED)) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    public interface IProcessObserverWrapper {
        void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities);

        void onForegroundServicesChanged(int pid, int uid, int serviceTypes);

        void onProcessDied(int pid, int uid);
    }

    /** The Android observer registered for each wrapper, for unregisterProcessObserver. */
    private static final Map<IProcessObserverWrapper, IProcessObserver> sProcessObservers = new HashMap<>();

    public static void registerProcessObserver(IProcessObserverWrapper observer) throws RemoteException {
        IProcessObserver processObserver = new IProcessObserver.Stub() {
            @Override
            public void onProcessStarted(int pid, int processUid, int packageUid, String packageName,
                    String processName) {
            }

            @Override
            public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {
                observer.onForegroundActivitiesChanged(pid, uid, foregroundActivities);
            }

            @Override
            public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {
                observer.onForegroundServicesChanged(pid, uid, serviceTypes);
            }

            @Override
            public void onProcessDied(int pid, int uid) {
                observer.onProcessDied(pid, uid);
            }
        };
        ActivityManager.getService().registerProcessObserver(processObserver);
        sProcessObservers.put(observer, processObserver);
    }

    public static void unregisterProcessObserver(IProcessObserverWrapper observer) throws RemoteException {
        ActivityManager.getService().unregisterProcessObserver(sProcessObservers.remove(observer));
    }

    /** The packages of the running task taskId's base, original, real and top activities. */
    public static List<String> getTaskPkgList(int taskId) throws RemoteException {
        List<String> packages = new ArrayList<>();
        for (ActivityManager.RunningTaskInfo task : runningTasks()) {
            if (task.taskId == taskId) {
                for (ComponentName component : new ComponentName[] {task.baseActivity, task.origActivity,
                        task.realActivity, task.topActivity}) {
                    if (component != null && !packages.contains(component.getPackageName())) {
                        packages.add(component.getPackageName());
                    }
                }
            }
        }
        return packages;
    }

    private static List<ActivityManager.RunningTaskInfo> runningTasks() {
        return ActivityThread.currentApplication().getSystemService(ActivityManager.class)
                .getRunningTasks(Integer.MAX_VALUE);
    }
}
