/*
 * Checks the os compat classes with the wrapper version property set, comparing each compat result
 * with what Android or its shadow gives directly. It covers the background and handler-thread
 * handlers, user manager queries on a seeded work profile, and the vibrator effect setter. It also
 * covers the diagnose manager's count, data and save calls, whose outcomes depend on the order
 * they are called in.
 */
package com.ixlalor.compat.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.UserInfo;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.UserManager;
import android.os.Vibrator;

import com.android.internal.os.BackgroundThread;
import com.ixlalor.compat.content.pm.UserInfoNative;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;

/** The stand-in ROM: threads, users, vibrator and diagnose go through their wrappers. */
@RunWith(RobolectricTestRunner.class)
public class OsNativeRomTest {
    private Context mContext;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void backgroundThreadHandlerIsAndroids() {
        // assertSame requires the very same Handler object, not merely an equal one.
        assertSame(BackgroundThread.getHandler(), BackgroundThreadNative.getHandler());
    }

    @Test
    public void handlerThreadGivesItsHandler() {
        HandlerThread thread = new HandlerThread("compat");
        // The thread must be started before its looper exists, and it is quit at the end so the
        // test leaves no thread running.
        thread.start();

        assertSame(thread.getLooper(), HandlerThreadNative.getThreadHandler(thread).getLooper());
        thread.quit();
    }

    @Test
    public void userManagerGivesProfilesUserInfoRolesAndIcon() {
        UserManager userManager = mContext.getSystemService(UserManager.class);
        // Adding profile 10 under user 0 gives getProfiles two entries, user 0 itself and then the
        // work profile.
        shadowOf(userManager).addProfile(0, 10, "work", UserInfo.FLAG_MANAGED_PROFILE);
        shadowOf(userManager).setIsGuestUser(true);
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        userManager.setUserIcon(icon);

        List<UserInfoNative> profiles = UserManagerNative.getProfiles(userManager, 0);
        assertEquals(2, profiles.size());
        assertEquals(10, ((UserInfo) profiles.get(1).getUserInfo()).id);
        UserInfo work = (UserInfo) UserManagerNative.getUserInfo(userManager, 10).getUserInfo();
        assertEquals("work", work.name);
        assertTrue(work.isManagedProfile());
        // An unknown user id still yields a UserInfoNative, but its wrapped UserInfo is null.
        assertNull(UserManagerNative.getUserInfo(userManager, 99).getUserInfo());
        // Credential owner and admin state are compared with Android's own answer rather than with
        // a fixed value.
        assertEquals(userManager.getCredentialOwnerProfile(10), UserManagerNative.getCredentialOwnerProfile(userManager, 10));
        assertTrue(UserManagerNative.isGuestUser(userManager));
        assertEquals(userManager.isAdminUser(), UserManagerNative.isAdminUser(userManager));
        assertSame(icon, UserManagerNative.getUserIcon(userManager));
    }

    @Test
    public void vibratorEffectReplacesTheOneSetBefore() {
        Vibrator vibrator = mContext.getSystemService(Vibrator.class);

        // setVibratorEffect returns the effect set before it: 0 at first, then 3 once 3 has been
        // set.
        assertEquals(0, VibratorNative.setVibratorEffect(vibrator, 3));
        assertEquals(3, VibratorNative.setVibratorEffect(vibrator, 5));
    }

    @Test
    public void diagnoseCountsAndDataMakeALogToSave() {
        OPDiagnoseManagerNative diagnose = new OPDiagnoseManagerNative(mContext);

        // Saving fails while nothing is recorded for the issue and succeeds after a count and data
        // are written. Issue 3, which got neither, still fails.
        assertFalse(diagnose.saveDiagLog(OPDiagnoseManagerNative.ISSUE_OTA_FAIL));
        assertTrue(diagnose.addIssueCount(OPDiagnoseManagerNative.ISSUE_OTA_FAIL, 2));
        assertTrue(diagnose.writeDiagData(OPDiagnoseManagerNative.ISSUE_OTA_FAIL, "update failed"));
        assertTrue(diagnose.saveDiagLog(OPDiagnoseManagerNative.ISSUE_OTA_FAIL));
        assertFalse(diagnose.saveDiagLog(3));
    }
}
