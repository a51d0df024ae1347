/*
 * Checks the widget compat classes on stock Android under Robolectric: each test calls a compat
 * method, then asks Android's own class or view for the same value and compares the two. setUp
 * runs before every test and calls FakeLockSettings.install and installProfileUsers. The lock test
 * also writes straight into FakeLockSettings.lockSettings for user 10.
 */
package com.ixlalor.compat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextClock;

import com.android.internal.widget.LockPatternUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stock Android: no wrapper, so the widget compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPackageStockTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FakeLockSettings.install();
        FakeLockSettings.installProfileUsers();
    }

    @Test
    public void lockPatternUtilsByReflection() {
        LockPatternUtilsNative utils = new LockPatternUtilsNative(context);
        // The compat object must hold Android's own LockPatternUtils, which shows it took the
        // reflective path.
        assertTrue(utils.mLockPatternUtils instanceof LockPatternUtils);
        // Sets pass1234 as user 0's new credential; the old one is built from null. isSecure and
        // the stored quality below are read only after this, so they depend on it succeeding.
        assertTrue(utils.setLockCredential(LockscreenCredentialNative.createPasswordOrNone("pass1234"),
                LockscreenCredentialNative.createPasswordOrNone(null), 0));
        assertTrue(utils.isSecure(0));
        // The test expects a password made of letters and digits, such as pass1234, to be stored
        // with alphabetic quality.
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC, utils.getKeyguardStoredPasswordQuality(0));
        // Seeds the setting before the compat read, so the read has a value to find for profile
        // user 10.
        FakeLockSettings.lockSettings.put("separate10", true);
        assertTrue(utils.isSeparateProfileChallengeEnabled(10));
        utils.setLockScreenDisabled(true, 10);
        // The write went through the compat class and a new LockPatternUtils reads it back, so
        // this passes only if both reach the same settings store.
        assertTrue(new LockPatternUtils(context).isLockScreenDisabled(10));
    }

    @Test
    public void remoteViewsAndTextClockByReflection() {
        // activity_list_item holds an ImageView with id icon, which gives the bitmap and tint
        // actions a target.
        RemoteViews views = new RemoteViews(context.getPackageName(), android.R.layout.activity_list_item);
        views.setImageViewBitmap(android.R.id.icon, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // The 10 by 10 ARGB_8888 bitmap carries 10*10*4 = 400 bytes of pixels. The compat estimate
        // must equal the public one.
        assertEquals(views.estimateMemoryUsage(), RemoteViewsNative.estimateMemoryUsage(views));
        RemoteViewsNative.setDrawableTint(views, android.R.id.icon, false, Color.BLUE, PorterDuff.Mode.SRC_IN);
        // apply inflates the layout and replays the queued actions, so the inflated icon should
        // carry the blue SRC_IN filter.
        ImageView icon = views.apply(context, null).findViewById(android.R.id.icon);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), icon.getDrawable().getColorFilter());

        TextClock clock = new TextClock(context);
        clock.setFormat12Hour("h:mm a");
        clock.setFormat24Hour("HH:mm");
        // TextClock uses the 24-hour pattern when 24-hour mode is on, and the 12-hour pattern
        // otherwise. The expected value therefore follows the mode the test environment reports.
        assertEquals(clock.is24HourModeEnabled() ? "HH:mm" : "h:mm a", TextClockNative.getFormat(clock).toString());
    }
}
