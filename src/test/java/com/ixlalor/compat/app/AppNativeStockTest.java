/*
 * Runs the same helpers without the wrapper version property, so they reach Android's hidden
 * members by reflection. reflectsOnHiddenMembers checks that each helper still has its effect,
 * whether on Robolectric's shadows or as calls recorded by FakeService. romOnlyMembersFindNothing
 * checks that members absent from Android give null or no effect, and that no exception is thrown.
 */
package com.ixlalor.compat.app;

import static org.junit.Assert.*;

import android.app.*;
import android.app.admin.*;
import android.content.*;
import android.provider.Downloads;

import com.ixlalor.compat.app.admin.DevicePolicyManagerNative;
import com.ixlalor.compat.context.OneplusContextNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Stock Android: no wrapper, so the app classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class AppNativeStockTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(shadows = FakeService.ShadowAm.class)
    public void reflectsOnHiddenMembers() {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        // Force-stopping for user 0 has to reach the hidden Android method, which
        // ShadowActivityManager records.
        ActivityManagerNative.forceStopPackageAsUser(am, "com.example.app", 0);
        assertTrue(((ShadowActivityManager) Shadow.extract(am)).isPackageForceStoppedAsUser("com.example.app", 0));
        // removeTask goes to ShadowAm's static fake, so it needs the answer true or the proxy
        // returns false.
        FakeService.ShadowAm.activityManager.answers.put("removeTask", true);
        assertTrue(IActivityManagerNative.removeTask(4));

        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // Android's OP_SEND_SMS is passed here directly, and must round-trip with its uid and
        // mode.
        AppOpsManagerNative.setMode(appOps, AppOpsManager.OP_SEND_SMS, 10077, "com.example.sms", AppOpsManager.MODE_ERRORED);
        AppOpsManagerNative.PackageOpsNative ops = AppOpsManagerNative.getPackagesForOps(appOps,
                new int[] {AppOpsManager.OP_SEND_SMS}).get(0);
        assertEquals(List.of(10077, AppOpsManager.MODE_ERRORED), List.of(ops.getUid(), ops.getOps().get(0).getMode()));
        assertEquals(AppOpsManager.OP_RUN_IN_BACKGROUND, AppOpsManagerNative.OP_RUN_IN_BACKGROUND);

        DownloadManager dm = context.getSystemService(DownloadManager.class);
        DownloadManagerNative.setAccessAllDownloads(dm, true);
        assertEquals(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, ReflectionHelpers.getField(dm, "mBaseUri"));
        StatusBarManager sbm = context.getSystemService(StatusBarManager.class);
        StatusBarManagerNative.disable(sbm, StatusBarManager.DISABLE_RECENT);
        assertEquals(StatusBarManager.DISABLE_RECENT, ((ShadowStatusBarManager) Shadow.extract(sbm)).getDisableFlags());
        ValueAnimatorNative.setDurationScale(2f);
        assertEquals(2f, ValueAnimatorNative.getDurationScale(), 0f);

        FakeService dpm = new FakeService();
        ShadowServiceManager.addBinderService(Context.DEVICE_POLICY_SERVICE, IDevicePolicyManager.class,
                dpm.as(IDevicePolicyManager.class));
        ComponentName admin = new ComponentName(context, "com.example.Admin");
        DevicePolicyManagerNative.setActiveAdmin(context.getSystemService(DevicePolicyManager.class), admin, false);
        // The call carries the admin, the refreshing flag and a trailing user id of 0.
        assertArrayEquals(new Object[] {admin, false, 0}, dpm.calls.get("setActiveAdmin"));
    }

    /** Android 15 has none of the ROM's own members, so the reflection finds nothing and does nothing. */
    @Test
    public void romOnlyMembersFindNothing() {
        // A null return means the builder setter was not found, so nothing was set.
        assertNull(NotificationNative.BuilderNative.setShowOnStatusBar(new Notification.Builder(context, "calls"), true));
        NotificationChannel channel = new NotificationChannel("calls", "Calls", NotificationManager.IMPORTANCE_HIGH);
        NotificationChannelNative.setBlockableSystem(channel, true);
        // The channel stays non-blockable because the setter was not found.
        assertFalse(channel.isBlockable());
        IOpLongScreenshotManagerNative.takeLongshot(true, true);
        // takeLongshot returned without throwing, and no context service exists to query.
        assertNull(OneplusContextNative.queryInterface());
    }
}
