/*
 * Covers the remaining app-level helpers with the wrapper version set: activity translucency, app
 * ops, downloads, longshot, notifications, status bar, animator scale and wallpaper. Some tests
 * read results back from Robolectric's shadows. Others install a FakeService proxy as a binder
 * service or static field and inspect the calls it recorded. The tests that replace a static
 * Android field put it back afterwards, so later tests fetch Android's own service again.
 */
package com.ixlalor.compat.app;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.provider.*;

import com.ixlalor.compat.context.OneplusContextNative;
import com.ixlalor.inner.app.StatusBarManagerWrapper;
import com.ixlalor.inner.longshot.IOpLongScreenshotManagerWrapper;
import com.ixlalor.utils.Utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.util.List;

/** The stand-in ROM: the other app jobs go through their wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class AppNativeRomTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void convertsActivityToAndFromTranslucent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FakeService controller = new FakeService();
        // Without this answer the proxy would return false and the assert would fail.
        controller.answers.put("convertToTranslucent", true);
        // setActivityClientController returns the controller it replaces, which the finally block
        // puts back even if an assert fails.
        IActivityClientController old = ActivityClient.setActivityClientController(
                controller.as(IActivityClientController.class));
        try {
            assertTrue(ActivityNative.convertToTranslucent(activity));
            ActivityNative.convertFromTranslucent(activity);
            // convertFromTranslucent gives nothing to check, so the test only checks that the call
            // reached the controller.
            assertNotNull(controller.calls.get("convertFromTranslucent"));
        } finally {
            ActivityClient.setActivityClientController(old);
        }
    }

    @Test
    public void readsMaxRecentTasks() {
        assertEquals(ActivityTaskManager.getMaxRecentTasksStatic(), ActivityTaskManagerNative.getMaxRecentTasksStatic());
    }

    @Test
    public void setsModeAndReadsPackageOps() {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        AppOpsManagerNative.setMode(appOps, AppOpsManagerNative.OP_READ_SMS, 10077, "com.example.sms",
                AppOpsManager.MODE_IGNORED);
        // Reads back the first package entry for OP_READ_SMS and expects the uid, package, op and
        // mode that setMode stored.
        AppOpsManagerNative.PackageOpsNative ops = AppOpsManagerNative.getPackagesForOps(appOps,
                new int[] {AppOpsManagerNative.OP_READ_SMS}).get(0);
        assertEquals(List.of(10077, "com.example.sms", AppOpsManager.OP_READ_SMS, AppOpsManager.MODE_IGNORED),
                List.of(ops.getUid(), ops.getPackageName(), ops.getOps().get(0).getOp(), ops.getOps().get(0).getMode()));
    }

    @Test
    public void letsDownloadManagerSeeAllDownloads() {
        DownloadManager dm = context.getSystemService(DownloadManager.class);
        DownloadManagerNative.setAccessAllDownloads(dm, true);
        // There is no getter for the base URI, so the private mBaseUri field is read by
        // reflection.
        assertEquals(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, ReflectionHelpers.getField(dm, "mBaseUri"));
    }

    @Test
    public void takesLongshotThroughTheContextService() {
        IOpLongScreenshotManagerNative.takeLongshot(true, false);
        // The context service is cast to the wrapper type to read the last longshot bundle. Its
        // status-bar and navigation-bar entries follow takeLongshot's first and second arguments.
        Bundle longshot = ((IOpLongScreenshotManagerWrapper) OneplusContextNative.queryInterface()).getLastLongshot();
        assertTrue(longshot.getBoolean(IOpLongScreenshotManagerNative.STATUSBAR_VISIBLE));
        // The default of true means the assert passes only if false was actually stored, not
        // merely missing.
        assertFalse(longshot.getBoolean(IOpLongScreenshotManagerNative.NAVIGATIONBAR_VISIBLE, true));
    }

    @Test
    public void makesChannelBlockable() {
        NotificationChannel channel = new NotificationChannel("calls", "Calls", NotificationManager.IMPORTANCE_HIGH);
        NotificationChannelNative.setBlockableSystem(channel, true);
        assertTrue(channel.isBlockable());
    }

    @Test
    public void setsAndReadsZenMode() {
        FakeService service = new FakeService();
        ShadowServiceManager.addBinderService(Context.NOTIFICATION_SERVICE, INotificationManager.class,
                service.as(INotificationManager.class));
        // Clearing the cached sService makes NotificationManager fetch the service again, so it
        // picks up the fake registered above.
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", null);
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        Uri condition = Uri.parse("condition://android/countdown/1");

        NotificationManagerNative.setZenMode(nm, Settings.Global.ZEN_MODE_NO_INTERRUPTIONS, condition, "test");
        // Only the first three recorded arguments are compared.
        assertEquals(List.of(Settings.Global.ZEN_MODE_NO_INTERRUPTIONS, condition, "test"),
                List.of(service.calls.get("setZenMode")).subList(0, 3));
        service.answers.put("getZenMode", Settings.Global.ZEN_MODE_ALARMS);
        assertEquals(Settings.Global.ZEN_MODE_ALARMS, NotificationManagerNative.getZenMode(nm));
        // Reset again so that later tests fetch the real service instead of this fake.
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", null);
    }

    @Test
    public void setsStatusBarFlagsAndChronometerOnBuilder() {
        Intent intent = new Intent("com.example.CALL");
        Notification.Builder builder = new Notification.Builder(context, "calls");
        NotificationNative.BuilderNative.setShowOnStatusBar(builder, true);
        NotificationNative.BuilderNative.setUsesChronometerOnStatusBar(builder, true);
        NotificationNative.BuilderNative.setChronometerBase(builder, 5000L);
        NotificationNative.BuilderNative.setChronometerState(builder, 1);
        NotificationNative.BuilderNative.setIconOnStatusBar(builder, 2);
        NotificationNative.BuilderNative.setTextOnStatusBar(builder, 3);
        NotificationNative.BuilderNative.setBackgroundColorOnStatusBar(builder, 4);
        NotificationNative.BuilderNative.setPriorityOnStatusBar(builder, 5);
        NotificationNative.BuilderNative.setIntentOnStatusBar(builder, intent);
        // setFlag returns the builder, so build() follows directly. Every status-bar value set
        // above is expected in the notification's extras under its setter's name.
        Notification n = NotificationNative.BuilderNative.setFlag(builder, Notification.FLAG_ONGOING_EVENT, true).build();

        assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
        assertTrue(n.extras.getBoolean("setShowOnStatusBar") && n.extras.getBoolean("setUsesChronometerOnStatusBar"));
        assertEquals(5000L, n.extras.getLong("setChronometerBase"));
        assertEquals(List.of(1, 2, 3, 4, 5), List.of(n.extras.getInt("setChronometerState"),
                n.extras.getInt("setIconOnStatusBar"), n.extras.getInt("setTextOnStatusBar"),
                n.extras.getInt("setBackgroundColorOnStatusBar"), n.extras.getInt("setPriorityOnStatusBar")));
        assertEquals(intent, n.extras.getParcelable("setIntentOnStatusBar", Intent.class));
    }

    @Test
    public void disablesStatusBarAndPassesSystemUIEvent() {
        StatusBarManager sbm = context.getSystemService(StatusBarManager.class);
        StatusBarManagerNative.disable(sbm, StatusBarManagerNative.DISABLE_HOME | StatusBarManagerNative.DISABLE_BACK);
        StatusBarManagerNative.disable2(sbm, StatusBarManager.DISABLE2_QUICK_SETTINGS);
        StatusBarManagerNative.collapsePanels(sbm);
        StatusBarManagerNative.passSystemUIEvent(sbm, 4);

        ShadowStatusBarManager status = Shadow.extract(sbm);
        // The Native constants passed above must equal Android's, because Robolectric records the
        // raw flags.
        assertEquals(StatusBarManager.DISABLE_HOME | StatusBarManager.DISABLE_BACK, status.getDisableFlags());
        assertEquals(StatusBarManager.DISABLE2_QUICK_SETTINGS, status.getDisable2Flags());
        List<Integer> events = StatusBarManagerWrapper.getSystemUIEvents();
        // The wrapper keeps every event passed, so only the last one is checked.
        assertEquals(4, (int) events.get(events.size() - 1));
    }

    @Test
    public void constantsMatchAndroid() {
        // Each Native constant must have the same value as the Android constant in the same
        // position.
        assertEquals(List.of(StatusBarManager.DISABLE_HOME, StatusBarManager.DISABLE_RECENT, StatusBarManager.DISABLE_BACK,
                        StatusBarManager.DISABLE_EXPAND, StatusBarManager.DISABLE_NONE, AppOpsManager.OP_READ_SMS,
                        AppOpsManager.OP_WRITE_SMS, AppOpsManager.OP_SEND_SMS, AppOpsManager.OP_RUN_IN_BACKGROUND),
                List.of(StatusBarManagerNative.DISABLE_HOME, StatusBarManagerNative.DISABLE_RECENT,
                        StatusBarManagerNative.DISABLE_BACK, StatusBarManagerNative.DISABLE_EXPAND,
                        StatusBarManagerNative.DISABLE_NONE, AppOpsManagerNative.OP_READ_SMS, AppOpsManagerNative.OP_WRITE_SMS,
                        AppOpsManagerNative.OP_SEND_SMS, AppOpsManagerNative.OP_RUN_IN_BACKGROUND));
    }

    @Test
    public void setsDurationScale() {
        ValueAnimatorNative.setDurationScale(0.5f);
        assertEquals(0.5f, ValueAnimator.getDurationScale(), 0f);
        // The value must read back both through Android's ValueAnimator and through the helper.
        assertEquals(0.5f, ValueAnimatorNative.getDurationScale(), 0f);
    }

    @Test
    @Config(shadows = FakeService.ShadowWm.class)
    public void keepsKeyguardPictureAndReadsWallpapers() throws Exception {
        FakeService service = FakeService.ShadowWm.wallpaperManager;
        // The fake binder must be registered before the first WallpaperManager.getInstance, which
        // fetches the wallpaper service.
        ShadowServiceManager.addBinderService(Context.WALLPAPER_SERVICE, IWallpaperManager.class,
                service.as(IWallpaperManager.class));
        WallpaperManager wm = WallpaperManager.getInstance(context);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6x4 PNG is written as the keyguard picture and must come back with the same size.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        WallpaperManagerNative.setKeyguardStream(wm, new ByteArrayInputStream(png.toByteArray()));
        Bitmap keyguard = WallpaperManagerNative.getKeyguardBitmap(wm);
        assertEquals(List.of(6, 4), List.of(keyguard.getWidth(), keyguard.getHeight()));

        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(File.createTempFile("wallpaper", ".png"),
                ParcelFileDescriptor.MODE_READ_ONLY);
        service.answers.put("getWallpaperWithFeature", pfd);
        assertSame(pfd, WallpaperManagerNative.getWallpaperFile(wm, WallpaperManager.FLAG_LOCK, 10));
        Object[] args = service.calls.get("getWallpaperWithFeature");
        // In getWallpaperWithFeature the flag sits at index 3 and the user id at index 5.
        assertEquals(List.of(WallpaperManager.FLAG_LOCK, 10), List.of(args[3], args[5]));
        // Android asks the service first whether wallpapers are supported; the fake says no.
        assertNull(WallpaperManagerNative.getBitmapAsUser(wm, 10, false));
        // The call was made even though the proxy's default answer of false ended the bitmap
        // lookup.
        assertTrue(service.calls.containsKey("isWallpaperSupported"));
    }
}
