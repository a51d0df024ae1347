/*
 * Exercises the widget compat classes on the ROM path against real Android widgets and the fake
 * lock settings service. setUp resets that service before each test and sets the wrapper version
 * to 11.1.0. The lock tests save, change and clear credentials through LockPatternUtilsNative and
 * read them back through Android's LockPatternUtils, so both sides must meet in the same fake
 * store. The other tests check list edge glows, remote views memory and tint, and the text clock's
 * format.
 */
package com.ixlalor.compat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextClock;

import com.android.internal.widget.LockPatternUtils;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the widget compat classes go through their wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPackageRomTest {
    private Context context;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        context = RuntimeEnvironment.getApplication();
        FakeLockSettings.install();
    }

    @Test
    public void setsTheEdgeGlowsOfAListView() {
        ListView list = new ListView(context);
        EdgeEffect top = new EdgeEffect(context);
        top.setColor(Color.RED);
        EdgeEffect bottom = new EdgeEffect(context);
        bottom.setColor(Color.BLUE);
        // The compat setters replace the list's edge effects, so their colours show through the
        // list's getters.
        AbsListViewNative.setEdgeGlowTop(list, top);
        AbsListViewNative.setEdgeGlowBottom(list, bottom);
        assertEquals(Color.RED, list.getTopEdgeEffectColor());
        assertEquals(Color.BLUE, list.getBottomEdgeEffectColor());
    }

    @Test
    public void savesAndClearsTheLockPassword() {
        LockPatternUtilsNative utils = new LockPatternUtilsNative(context);
        // Saving with no old password works because user 0 starts with no credential, and the fake
        // accepts a missing credential only as type none.
        assertTrue(utils.saveLockPassword("secret12", null, DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC, 0));
        assertTrue(utils.isSecure(0));
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC, utils.getKeyguardStoredPasswordQuality(0));
        // Clearing must quote the saved password as bytes. Afterwards both the compat class and
        // Android's LockPatternUtils see no lock.
        assertTrue(utils.clearLock("secret12".getBytes(), 0));
        assertFalse(utils.isSecure(0));
        assertFalse(new LockPatternUtils(context).isSecure(0));
        // User 10 is stored apart from user 0, so its empty store again accepts a null old
        // password.
        assertTrue(utils.saveLockPassword("1234", null, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, 10));
        assertEquals(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, utils.getKeyguardStoredPasswordQuality(10));
        // Changing 1234 to 5678 passes the old PIN, whose type matches the stored one, so the fake
        // accepts it.
        assertTrue(utils.saveLockPassword("5678", "1234", DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, 10));
    }

    @Test
    public void setsALockCredential() {
        LockPatternUtilsNative utils = new LockPatternUtilsNative(context);
        // A null password yields a none credential, matching user 10's empty store.
        assertTrue(utils.setLockCredential(LockscreenCredentialNative.createPasswordOrNone("pass1234"),
                LockscreenCredentialNative.createPasswordOrNone(null), 10));
        assertEquals(LockPatternUtils.CREDENTIAL_TYPE_PASSWORD, new LockPatternUtils(context).getCredentialTypeForUser(10));
        // a wrapper older than 11.1.0 has no setLockCredential: Android's LockPatternUtils takes it
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.0.0");
        // User 11 is used so the saved none credential again matches an empty store, this time
        // through Android's LockPatternUtils.
        assertTrue(new LockPatternUtilsNative(context).setLockCredential(LockscreenCredentialNative.createPasswordOrNone("pass1234"),
                LockscreenCredentialNative.createPasswordOrNone(null), 11));
        assertEquals(LockPatternUtils.CREDENTIAL_TYPE_PASSWORD, new LockPatternUtils(context).getCredentialTypeForUser(11));
    }

    @Test
    public void separateProfileChallengeAndLockScreenDisabled() {
        // Profile users are installed so that user 10's properties report a credential shared with
        // its parent.
        FakeLockSettings.installProfileUsers();
        LockPatternUtilsNative utils = new LockPatternUtilsNative(context);
        // In the fake this is stored under "separate10" and read back through the compat getter.
        utils.setSeparateProfileChallengeEnabled(10, true, null);
        assertTrue(utils.isSeparateProfileChallengeEnabled(10));
        utils.setLockScreenDisabled(true, 0);
        // Android's own LockPatternUtils reads the flag the compat call stored for user 0.
        assertTrue(new LockPatternUtils(context).isLockScreenDisabled(0));
    }

    @Test
    public void remoteViewsMemoryAndDrawableTint() {
        RemoteViews views = new RemoteViews(context.getPackageName(), android.R.layout.activity_list_item);
        // A 10x10 ARGB bitmap gives the memory estimate something to count.
        views.setImageViewBitmap(android.R.id.icon, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertEquals(views.estimateMemoryUsage(), RemoteViewsNative.estimateMemoryUsage(views));
        RemoteViewsNative.setDrawableTint(views, android.R.id.icon, false, Color.RED, PorterDuff.Mode.SRC_ATOP);
        // Applying the views inflates the layout and runs the tint action on the icon.
        ImageView icon = views.apply(context, null).findViewById(android.R.id.icon);
        // The assertion compares the whole filter with one built from Color.RED and SRC_ATOP, so
        // it checks the tint's colour and mode reached the drawable.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), icon.getDrawable().getColorFilter());
    }

    @Test
    public void textClockFormat() {
        TextClock clock = new TextClock(context);
        clock.setFormat12Hour("h:mm a");
        clock.setFormat24Hour("HH:mm");
        // The expected pattern follows the clock's current mode, so the test holds whether or not
        // 24-hour time is enabled.
        assertEquals(clock.is24HourModeEnabled() ? "HH:mm" : "h:mm a", TextClockNative.getFormat(clock).toString());
        assertEquals("lockscreen.password_type", LockPatternUtilsNative.PASSWORD_TYPE_KEY);
    }
}
