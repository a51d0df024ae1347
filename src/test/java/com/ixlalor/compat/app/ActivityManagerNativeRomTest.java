/*
 * Exercises ActivityManagerNative, IActivityManagerNative and PendingIntentNative with the wrapper
 * version set. The Config shadows make ActivityManager.getService() and
 * ActivityTaskManager.getService() return proxies over static FakeService objects. A test
 * therefore reads each binder call's arguments from calls, and sets its return value in answers.
 * Other tests check Robolectric's own shadows, such as UserManager, ShadowActivityManager and the
 * package manager. Only the activity-manager fake is emptied before each test. The task-stack test
 * reads the task-manager fake right after its own registration call.
 */
package com.ixlalor.compat.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ParceledListSlice;
import android.content.res.Configuration;
import android.graphics.*;
import android.hardware.HardwareBuffer;
import android.os.*;
import android.window.TaskSnapshot;

import com.ixlalor.utils.Utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.*;

/** The stand-in ROM: the activity-manager jobs go through ActivityManagerWrapper and its kin into Android. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FakeService.ShadowAm.class, FakeService.ShadowAtm.class})
public class ActivityManagerNativeRomTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager am = context.getSystemService(ActivityManager.class);
    // This is the same static object the shadow hands out, so its maps outlive a single test
    // unless cleared.
    private final FakeService service = FakeService.ShadowAm.activityManager;
    // Collects listener and observer callbacks in arrival order, so the asserts check both content
    // and order.
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        service.calls.clear();
        service.answers.clear();
    }

    @Test
    public void readsCurrentUser() {
        shadowOf(context.getSystemService(UserManager.class)).addUser(10, "work", 0);
        // User 10 has to exist before Robolectric can switch to it, and getCurrentUser must then
        // report 10.
        shadowOf(context.getSystemService(UserManager.class)).switchUser(10);
        assertEquals(10, ActivityManagerNative.getCurrentUser());
    }

    @Test
    public void forceStopsPackage() {
        ActivityManagerNative.forceStopPackageAsUser(am, "com.example.app", 10);
        assertTrue(shadowOf(am).isPackageForceStoppedAsUser("com.example.app", 10));
    }

    @Test
    public void clearsAppData() {
        assertTrue(ActivityManagerNative.clearApplicationUserData(am, "com.example.app"));
        // The clear is recorded by Robolectric's package manager shadow, not by ActivityManager.
        assertEquals(List.of("com.example.app"), ((ShadowApplicationPackageManager)
                Shadow.extract(context.getPackageManager())).getClearedApplicationUserDataPackages());
    }

    @Test
    public void killsUid() {
        ActivityManagerNative.killUid(am, 1010123, "test");
        // 1010123 splits by Android's per-user range of 100000: 1010123 / 100000 = 10 is the user,
        // and the remainder 10123 is the app id. These go to the service with the reason.
        assertArrayEquals(new Object[] {10123, 10, "test"}, service.calls.get("killUid"));
    }

    @Test
    public void filtersTasksAndListsTaskPackages() throws Exception {
        ActivityManager.RunningTaskInfo home = task(1, "com.android.launcher", WindowConfiguration.ACTIVITY_TYPE_HOME, 1);
        // Activity type 1 with pinned windowing, against the app task's plain 1 and 1.
        ActivityManager.RunningTaskInfo video = task(2, "com.example.video", 1, WindowConfiguration.WINDOWING_MODE_PINNED);
        ActivityManager.RunningTaskInfo app = task(3, "com.example.app", 1, 1);
        // A top activity from another package gives getTaskPkgList a second entry to report.
        app.topActivity = new ComponentName("com.example.share", ".Share");
        shadowOf(am).setTasks(List.of(home, video, app));

        // With false only the home task is dropped. With true the pinned video task goes too,
        // leaving only the app task.
        assertEquals(List.of(video, app), ActivityManagerNative.getFilteredTasks(WindowConfiguration.ACTIVITY_TYPE_HOME, false));
        assertEquals(List.of(app), ActivityManagerNative.getFilteredTasks(WindowConfiguration.ACTIVITY_TYPE_HOME, true));
        // The base activity's package comes first, then the top activity's.
        assertEquals(List.of("com.example.app", "com.example.share"), ActivityManagerNative.getTaskPkgList(3));
    }

    // Fills only what the filters and package list read: the id, a base activity named ".Main",
    // and the window configuration's activity type and windowing mode.
    private static ActivityManager.RunningTaskInfo task(int id, String pkg, int activityType, int windowingMode) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.taskId = id;
        task.baseActivity = new ComponentName(pkg, ".Main");
        task.configuration.windowConfiguration.setActivityType(activityType);
        task.configuration.windowConfiguration.setWindowingMode(windowingMode);
        return task;
    }

    @Test
    public void taskStackListenerGetsSnapshotsAndPinning() throws Exception {
        ActivityManagerNative.registerTaskStackListener(new ActivityManagerNative.ITaskStackListenerNative() {
            public void onTaskSnapshotChanged(int taskId, ActivityManagerNative.TaskSnapshotNative taskSnapshot) {
                got.add(taskId);
                taskSnapshot.destroy();
            }

            public void onActivityPinned(String packageName, int userId, int taskId, int stackId) {
                got.add(packageName);
            }

            public void onActivityUnpinned() {
                got.add("unpinned");
            }
        });
        // ActivityManagerNative hands its own ITaskStackListener to the task manager. The test
        // takes that object from the recorded call and drives it as the system would.
        ITaskStackListener listener = (ITaskStackListener)
                FakeService.ShadowAtm.activityTaskManager.calls.get("registerTaskStackListener")[0];
        // A 4x4 CPU-readable buffer; of the snapshot's many arguments only this buffer matters to
        // the asserts.
        HardwareBuffer buffer = HardwareBuffer.create(4, 4, HardwareBuffer.RGBA_8888, 1, HardwareBuffer.USAGE_CPU_READ_RARELY);
        listener.onTaskSnapshotChanged(7, new TaskSnapshot(1, 0, null, buffer, ColorSpace.get(ColorSpace.Named.SRGB),
                0, 0, new Point(4, 4), new Rect(), new Rect(), false, true, 1, 0, false, false));
        listener.onActivityPinned("com.example.video", 0, 7, 2);
        listener.onActivityUnpinned();

        assertEquals(List.of(7, "com.example.video", "unpinned"), got);
        assertTrue(buffer.isClosed());
    }

    @Test
    public void processObserverGetsEventsUntilUnregistered() throws Exception {
        ActivityManagerNative.IProcessObserverNative observer = new ActivityManagerNative.IProcessObserverNative() {
            public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {
                got.add(foregroundActivities);
            }

            public void onProcessDied(int pid, int uid) {
                got.add("died " + pid);
            }

            public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {
                got.add(serviceTypes);
            }
        };
        ActivityManagerNative.registerProcessObserver(observer);
        // The registered object is ActivityManagerNative's IProcessObserver wrapping the observer,
        // taken from the recorded call.
        IProcessObserver registered = (IProcessObserver) service.calls.get("registerProcessObserver")[0];
        registered.onForegroundActivitiesChanged(100, 10001, true);
        registered.onForegroundServicesChanged(100, 10001, 8);
        registered.onProcessDied(100, 10001);
        ActivityManagerNative.unregisterProcessObserver(observer);

        assertEquals(List.of(true, 8, "died 100"), got);
        assertSame(registered, service.calls.get("unregisterProcessObserver")[0]);
    }

    @Test
    public void updatesAndReadsConfiguration() {
        Configuration config = new Configuration();
        // The configuration object is passed through without being copied.
        IActivityManagerNative.updatePersistentConfiguration(config);
        assertSame(config, service.calls.get("updatePersistentConfiguration")[0]);
        service.answers.put("getConfiguration", config);
        assertSame(config, IActivityManagerNative.getConfiguration());
    }

    @Test
    public void readsRecentTasks() {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.realActivity = new ComponentName("com.example.app", ".Main");
        // The service answers with a ParceledListSlice; IActivityManagerNative must unwrap it to a
        // plain list.
        service.answers.put("getRecentTasks", new ParceledListSlice<>(List.of(info)));
        assertEquals(List.of(info), IActivityManagerNative.getRecentTasks(5, 0, 10));
        // The maximum count, flags and user id reach the service unchanged, in that order.
        assertArrayEquals(new Object[] {5, 0, 10}, service.calls.get("getRecentTasks"));
        assertEquals(info.realActivity, ActivityManagerNative.RecentTaskInfoNative.getRealActivity(info));
    }

    @Test
    public void removesTask() {
        // Without this answer the proxy would return false.
        service.answers.put("removeTask", true);
        assertTrue(IActivityManagerNative.removeTask(7));
        assertEquals(7, service.calls.get("removeTask")[0]);
    }

    @Test
    public void asksForActivityPendingIntentAsUser() {
        Intent intent = new Intent("com.example.OPEN");
        PendingIntentNative.getActivityAsUser(context, 3, intent, PendingIntent.FLAG_IMMUTABLE, null, UserHandle.of(10));
        Object[] args = service.calls.get("getIntentSenderWithFeature");
        // In getIntentSenderWithFeature the request code sits at index 5, the intent array at 6
        // and the user id at 10.
        assertEquals(List.of(3, intent, 10), List.of(args[5], ((Intent[]) args[6])[0], args[10]));
    }
}
