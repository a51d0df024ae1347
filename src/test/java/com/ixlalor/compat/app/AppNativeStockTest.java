package com.ixlalor.compat.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.ActivityTaskManager;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.app.IWallpaperManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.StatusBarManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.app.admin.IDevicePolicyManager;
import android.app.usage.IUsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.content.res.Configuration;
import android.os.UserHandle;
import android.provider.Downloads;

import com.ixlalor.compat.app.admin.DevicePolicyManagerNative;
import com.ixlalor.compat.app.usage.IUsageStatsManagerNative;
import com.ixlalor.compat.context.OneplusContextNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowStatusBarManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Stock Android: no wrapper, so the app classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class AppNativeStockTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reflectsOnHiddenMembersOfManagers() {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        assertEquals(ActivityManager.getCurrentUser(), ActivityManagerNative.getCurrentUser());
        ActivityManagerNative.forceStopPackageAsUser(am, "com.example.app", 0);
        assertTrue(((ShadowActivityManager) Shadow.extract(am)).isPackageForceStoppedAsUser("com.example.app", 0));
        assertEquals(ActivityTaskManager.getMaxRecentTasksStatic(), ActivityTaskManagerNative.getMaxRecentTasksStatic());

        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        AppOpsManagerNative.setMode(appOps, AppOpsManager.OP_SEND_SMS, 10077, "com.example.sms", AppOpsManager.MODE_ERRORED);
        AppOpsManagerNative.PackageOpsNative ops = AppOpsManagerNative.getPackagesForOps(appOps,
                new int[] {AppOpsManager.OP_SEND_SMS}).get(0);
        assertEquals(List.of(10077, "com.example.sms", AppOpsManager.OP_SEND_SMS, AppOpsManager.MODE_ERRORED),
                List.of(ops.getUid(), ops.getPackageName(), ops.getOps().get(0).getOp(), ops.getOps().get(0).getMode()));
        assertEquals(AppOpsManager.OP_RUN_IN_BACKGROUND, AppOpsManagerNative.OP_RUN_IN_BACKGROUND);

        DownloadManager dm = context.getSystemService(DownloadManager.class);
        DownloadManagerNative.setAccessAllDownloads(dm, true);
        assertEquals(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, ReflectionHelpers.getField(dm, "mBaseUri"));

        StatusBarManager sbm = context.getSystemService(StatusBarManager.class);
        StatusBarManagerNative.disable(sbm, StatusBarManager.DISABLE_RECENT);
        StatusBarManagerNative.disable2(sbm, StatusBarManager.DISABLE2_SYSTEM_ICONS);
        ShadowStatusBarManager status = Shadow.extract(sbm);
        assertEquals(StatusBarManager.DISABLE_RECENT, status.getDisableFlags());
        assertEquals(StatusBarManager.DISABLE2_SYSTEM_ICONS, status.getDisable2Flags());

        ValueAnimatorNative.setDurationScale(2f);
        assertEquals(2f, ValueAnimatorNative.getDurationScale(), 0f);
        Notification.Builder builder = new Notification.Builder(context, "calls");
        assertTrue((NotificationNative.BuilderNative.setFlag(builder, Notification.FLAG_NO_CLEAR, true).build().flags
                & Notification.FLAG_NO_CLEAR) != 0);
    }

    @Test
    @Config(shadows = FakeService.ShadowAm.class)
    public void reflectsOnHiddenMembersOfServices() throws Exception {
        FakeService am = FakeService.ShadowAm.activityManager;
        Configuration config = new Configuration();
        am.answers.put("getConfiguration", config);
        assertSame(config, IActivityManagerNative.getConfiguration());
        am.answers.put("removeTask", true);
        assertTrue(IActivityManagerNative.removeTask(4));
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.realActivity = new ComponentName("com.example.app", ".Main");
        am.answers.put("getRecentTasks", new ParceledListSlice<>(List.of(info)));
        assertEquals(info.realActivity, ActivityManagerNative.RecentTaskInfoNative.getRealActivity(
                IActivityManagerNative.getRecentTasks(5, 0, 0).get(0)));
        ActivityManagerNative.killUid(context.getSystemService(ActivityManager.class), 10123, "test");
        assertArrayEquals(new Object[] {10123, 0, "test"}, am.calls.get("killUid"));
        PendingIntentNative.getActivityAsUser(context, 3, new Intent("com.example.OPEN"), PendingIntent.FLAG_IMMUTABLE,
                null, UserHandle.of(10));
        assertEquals(10, am.calls.get("getIntentSenderWithFeature")[10]);

        FakeService dpm = new FakeService();
        ShadowServiceManager.addBinderService(Context.DEVICE_POLICY_SERVICE, IDevicePolicyManager.class,
                dpm.as(IDevicePolicyManager.class));
        ComponentName admin = new ComponentName(context, "com.example.Admin");
        DevicePolicyManagerNative.setActiveAdmin(context.getSystemService(DevicePolicyManager.class), admin, false);
        assertArrayEquals(new Object[] {admin, false, 0}, dpm.calls.get("setActiveAdmin"));

        FakeService usage = new FakeService();
        ShadowServiceManager.addBinderService(Context.USAGE_STATS_SERVICE, IUsageStatsManager.class,
                usage.as(IUsageStatsManager.class));
        IUsageStatsManagerNative.queryEventsForUser(1L, 2L, 0, "com.example.app");
        assertArrayEquals(new Object[] {1L, 2L, 0, "com.example.app"}, usage.calls.get("queryEventsForUser"));
    }

    /** Android 15 has none of the ROM's own members, so the reflection finds nothing and does nothing. */
    @Test
    @Config(shadows = FakeService.ShadowWm.class)
    public void romOnlyMembersFindNothing() {
        Notification.Builder builder = new Notification.Builder(context, "calls");
        assertNull(NotificationNative.BuilderNative.setShowOnStatusBar(builder, true));
        assertNull(NotificationNative.BuilderNative.setChronometerBase(builder, 5L));
        NotificationChannel channel = new NotificationChannel("calls", "Calls", NotificationManager.IMPORTANCE_HIGH);
        NotificationChannelNative.setBlockableSystem(channel, true);
        assertFalse(channel.isBlockable());

        ShadowServiceManager.addBinderService(Context.WALLPAPER_SERVICE, IWallpaperManager.class,
                FakeService.ShadowWm.wallpaperManager.as(IWallpaperManager.class));
        assertNull(WallpaperManagerNative.getKeyguardBitmap(WallpaperManager.getInstance(context)));
        IOpLongScreenshotManagerNative.takeLongshot(true, true);
        assertNull(OneplusContextNative.queryInterface());
    }
}
