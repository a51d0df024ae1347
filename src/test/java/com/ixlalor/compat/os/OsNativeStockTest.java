/*
 * Repeats the thread and user manager checks of the ROM test with no wrapper version set, so the
 * compat classes must find Android's hidden members by reflection. The handlers must be the very
 * same objects. The user queries run against one seeded clone profile, with admin turned off so
 * that a false result is checked.
 */
package com.ixlalor.compat.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.UserInfo;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.UserManager;

import com.android.internal.os.BackgroundThread;
import com.ixlalor.compat.content.pm.UserInfoNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Stock Android: no wrapper, so the os classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class OsNativeStockTest {

    @Test
    public void threadHandlersByReflection() {
        HandlerThread thread = new HandlerThread("compat");
        thread.start();

        assertSame(BackgroundThread.getHandler(), BackgroundThreadNative.getHandler());
        assertSame(thread.getLooper(), HandlerThreadNative.getThreadHandler(thread).getLooper());
        thread.quit();
    }

    @Test
    public void userManagerByReflection() {
        UserManager userManager = RuntimeEnvironment.getApplication().getSystemService(UserManager.class);
        // Profile 11 gets flags 0, so unlike the ROM test's work profile it carries no
        // managed-profile flag; getProfiles still returns user 0 and then 11.
        shadowOf(userManager).addProfile(0, 11, "clone", 0);
        shadowOf(userManager).setIsAdminUser(false);
        Bitmap icon = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        userManager.setUserIcon(icon);

        List<UserInfoNative> profiles = UserManagerNative.getProfiles(userManager, 0);
        assertEquals(2, profiles.size());
        assertEquals(11, ((UserInfo) profiles.get(1).getUserInfo()).id);
        assertEquals("clone", ((UserInfo) UserManagerNative.getUserInfo(userManager, 11).getUserInfo()).name);
        // An unknown id gives a wrapper holding null, not a null wrapper.
        assertNull(UserManagerNative.getUserInfo(userManager, 99).getUserInfo());
        assertEquals(userManager.getCredentialOwnerProfile(11), UserManagerNative.getCredentialOwnerProfile(userManager, 11));
        assertFalse(UserManagerNative.isAdminUser(userManager));
        // Guest state is compared with Android's own answer, since this test does not set it.
        assertEquals(userManager.isGuestUser(), UserManagerNative.isGuestUser(userManager));
        assertSame(icon, UserManagerNative.getUserIcon(userManager));
    }
}
