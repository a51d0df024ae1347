/*
 * Exposes hidden ActivityManager features: recent-task data, the current user, clearing data,
 * killing a uid, force-stopping a package, and listeners. Each one-shot call checks the API level
 * and Utils.isWrapperSupport() to choose between ActivityManagerWrapper and a reflective call, and
 * throws OPRuntimeException on any other level. Listener registration and the task queries go
 * straight to the wrapper. Anonymous adapters forward callbacks to the caller's Native interfaces.
 * Process observers are kept in a static map from the caller's observer to its adapter, so
 * unregistering can find the adapter that was registered and registering again replaces it.
 */
package com.ixlalor.compat.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityManagerWrapper;
import com.ixlalor.inner.app.ActivityManagerWrapper.TaskSnapshotWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class ActivityManagerNative {

    /**
     * Reads the realActivity of a recent-task record. The wrapper returns it directly. The
     * reflective path looks up the field by name with type ComponentName and reads it from the
     * given instance.
     */
    public static class RecentTaskInfoNative {
        public static ComponentName getRealActivity(ActivityManager.RecentTaskInfo taskInfo){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
                return ActivityManagerWrapper.RecentTaskInfoWrapper.getRealActivity(taskInfo);
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Field realActivityField = FieldReflection.findField(ActivityManager.RecentTaskInfo.class, "realActivity",
                        ComponentName.class);
                return (ComponentName)FieldReflection.getField(realActivityField, taskInfo);
            }  else{
                // Reached below O and on API 27, where neither equality test matches.
                throw new OPRuntimeException("not Supported");
            }
        }
    }

    public static int getCurrentUser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return ActivityManagerWrapper.getCurrentUser();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getCurrentUserMethod = MethodReflection.findMethod(ActivityManager.class, "getCurrentUser");
            // getCurrentUser is static on ActivityManager, so it is invoked with a null receiver.
            // The boxed Integer is unboxed on return, and a null result would throw
            // NullPointerException here.
            return (Integer)MethodReflection.invokeMethod(getCurrentUserMethod, null);
        }  else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static boolean clearApplicationUserData(@NonNull ActivityManager activityManager,
                                            @NonNull String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return ActivityManagerWrapper.clearApplicationUserData(activityManager, packageName);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // The observer parameter type is hidden, so it is resolved by name before the exact
            // two-argument method can be found. Null is passed as the observer, so the caller gets
            // only the boolean the call returns and no completion callback.
            Class packageDataObserverCls = ClassReflection.findClass("android.content.pm.IPackageDataObserver");
            Method clearApplicationUserDataMethod = MethodReflection.findMethod(
                    ActivityManager.class, "clearApplicationUserData", String.class, packageDataObserverCls);
            return (boolean) MethodReflection.invokeMethod(clearApplicationUserDataMethod, activityManager,
                    packageName, null);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void killUid(@NonNull ActivityManager activityManager, int uid, @NonNull String reason) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            ActivityManagerWrapper.killUid(activityManager, uid, reason);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // Looked up as killUid(int, String), so uid and reason are passed in that order.
            Method killUidMethod = MethodReflection.findMethod(
                    ActivityManager.class, "killUid", int.class, String.class);
            MethodReflection.invokeMethod(killUidMethod, activityManager, uid, reason);
        }  else{
            throw new OPRuntimeException("not Supported");

        }
    }

    public static void forceStopPackageAsUser(@NonNull ActivityManager activityManager,
                                       @NonNull String packageName, int userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            ActivityManagerWrapper.forceStopPackageAsUser(activityManager, packageName, userId);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // Looked up as forceStopPackageAsUser(String, int), so packageName comes before userId
            // in the reflective call.
            Method forceStopPackageAsUserMethod = MethodReflection.findMethod(
                    ActivityManager.class, "forceStopPackageAsUser", String.class, int.class);
            MethodReflection.invokeMethod(forceStopPackageAsUserMethod, activityManager, packageName, userId);

        } else{
            throw new OPRuntimeException("not Supported");

        }
    }

    /**
     * Callbacks the caller implements to hear task stack events. registerTaskStackListener adapts
     * them onto the wrapper's listener interface.
     */
    public interface ITaskStackListenerNative {
        void onTaskSnapshotChanged(int taskId, TaskSnapshotNative taskSnapshot);
        void onActivityPinned(String packageName, int userId, int taskId, int stackId);
        void onActivityUnpinned();
    }

    /**
     * Has no API-level or wrapper-support check, so the wrapper is used on every level. Each call
     * builds a new adapter and this class keeps no reference to it, so nothing here can unregister
     * it later.
     */
    public static void registerTaskStackListener(@NonNull ITaskStackListenerNative listener)
            throws RemoteException {
        ActivityManagerWrapper.registerTaskStackListener(new ActivityManagerWrapper.ITaskStackListenerWrapper(){

            @Override
            public void onTaskSnapshotChanged(int taskId, ActivityManagerWrapper.TaskSnapshotWrapper taskSnapshot) {
                // Each snapshot callback gets a new TaskSnapshotNative around the wrapper's
                // snapshot. The receiver's destroy call on it reaches the wrapper's destroy.
                listener.onTaskSnapshotChanged(taskId, new TaskSnapshotNative(taskSnapshot));
            }

            @Override
            public void onActivityPinned(String packageName, int userId, int taskId, int stackId) {
                listener.onActivityPinned(packageName,userId,taskId,stackId);
            }

            @Override
            public void onActivityUnpinned() {
                listener.onActivityUnpinned();
            }
        });
    }

    /**
     * Holds one wrapper snapshot. destroy does nothing when the wrapper is null, but
     * getSnapshotBitmap dereferences it directly and throws NullPointerException in that case.
     */
    public static class TaskSnapshotNative{
        TaskSnapshotWrapper mTaskSnapshotWrapper;
        public TaskSnapshotNative(TaskSnapshotWrapper taskSnapshotWrapper){
            mTaskSnapshotWrapper = taskSnapshotWrapper;
        }

        public void destroy(){
            if(mTaskSnapshotWrapper != null){
                mTaskSnapshotWrapper.destroy();
            }
        }

        public Bitmap getSnapshotBitmap(){
            return mTaskSnapshotWrapper.getSnapshotBitmap();
        }
    }

    /**
     * Passes both filter arguments unchanged to the wrapper on every API level, with no fallback.
     */
    public static List<ActivityManager.RunningTaskInfo> getFilteredTasks(
            int ignoreActivityType, boolean ignoreWindowingMode) {
        return ActivityManagerWrapper.getFilteredTasks(ignoreActivityType, ignoreWindowingMode);
    }

    /**
     * These callbacks are only delivered through the wrapper's process observer, which
     * registerProcessObserver builds, so each is marked as requiring Q.
     */
    public interface IProcessObserverNative{
        @RequiresApi(api = Build.VERSION_CODES.Q)
        void onForegroundActivitiesChanged(int pid, int uid,
                                           boolean foregroundActivities);
        @RequiresApi(api = Build.VERSION_CODES.Q)
        void onProcessDied(int pid, int uid);
        @RequiresApi(api = Build.VERSION_CODES.Q)
        void onForegroundServicesChanged(int pid, int uid, int serviceTypes);
    }

    private static final String TAG = "ActivityManagerNative";

    /**
     * Maps each caller observer to the adapter registered for it, using the observer's equals and
     * hashCode. The map is static and a plain HashMap, so all callers share it without
     * synchronization.
     */
    private static HashMap<IProcessObserverNative, ActivityManagerWrapper.IProcessObserverWrapper> mIProcessObserverMap
            = new HashMap<>();
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void registerProcessObserver(@NonNull IProcessObserverNative processObserverNative){
        // Any Throwable, including ones from the wrapper, is logged and swallowed, so the caller
        // gets no sign that registration failed.
        try {
            // Although the parameter is marked NonNull, a null observer is checked for and
            // silently ignored.
            if(processObserverNative !=null) {
                if(mIProcessObserverMap.get(processObserverNative) != null){
                    // Registering the same observer again first unregisters its earlier adapter,
                    // so at most one adapter per observer is registered at a time.
                    unregisterProcessObserver(processObserverNative);
                }

                ActivityManagerWrapper.IProcessObserverWrapper observerWrapper = new ActivityManagerWrapper.IProcessObserverWrapper() {
                    @Override
                    public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {
                        processObserverNative.onForegroundActivitiesChanged(pid, uid, foregroundActivities);
                    }

                    @Override
                    public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {
                        processObserverNative.onForegroundServicesChanged(pid,uid, serviceTypes);
                    }

                    @Override
                    public void onProcessDied(int pid, int uid) {
                        processObserverNative.onProcessDied(pid, uid);
                    }
                };

                // The map entry is added only after registration returns. A registration that
                // throws therefore leaves no entry behind.
                ActivityManagerWrapper.registerProcessObserver(observerWrapper);
                mIProcessObserverMap.put(processObserverNative, observerWrapper);
            }
        } catch (Throwable e){
            Log.e(TAG,e.toString());
        }

    }
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void unregisterProcessObserver(IProcessObserverNative processObserverNative){
        try{
            // Null or unknown observers are ignored. The entry is removed only after the wrapper's
            // unregister returns normally; if that throws, the entry stays and the error is only
            // logged.
            if(processObserverNative !=null && mIProcessObserverMap.get(processObserverNative)!= null) {
                ActivityManagerWrapper.unregisterProcessObserver(mIProcessObserverMap.get(processObserverNative));
                mIProcessObserverMap.remove(processObserverNative);
            }
        } catch (Throwable e){
            Log.e(TAG,e.toString());
        }

    }

    /**
     * Delegates to the wrapper with no version check. The declared RemoteException passes through
     * to the caller.
     */
    public static List<String> getTaskPkgList(int taskId) throws RemoteException {
        return ActivityManagerWrapper.getTaskPkgList(taskId);
    }
}
