/*
 * Wraps each UserInfo from UserManager in a UserInfoWrapper, keeping the list order. A null list
 * or user from UserManager comes back as null, and the other calls return UserManager's values
 * unchanged.
 */
package com.ixlalor.inner.os;

import android.content.pm.UserInfo;
import android.graphics.Bitmap;
import android.os.UserManager;

import com.ixlalor.inner.content.pm.UserInfoWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.UserManagerWrapper: each member hands on to
 * the UserManager member of the same name.
 */
public class UserManagerWrapper {
    public static List<UserInfoWrapper> getProfiles(UserManager userManager, int userId) {
        List<UserInfo> profiles = userManager.getProfiles(userId);
        if (profiles == null) {
            return null;
        }
        List<UserInfoWrapper> result = new ArrayList<>();
        for (UserInfo userInfo : profiles) {
            result.add(new UserInfoWrapper(userInfo));
        }
        return result;
    }

    public static UserInfoWrapper getUserInfo(UserManager userManager, int userId) {
        UserInfo userInfo = userManager.getUserInfo(userId);
        return userInfo == null ? null : new UserInfoWrapper(userInfo);
    }

    public static int getCredentialOwnerProfile(UserManager userManager, int userId) {
        return userManager.getCredentialOwnerProfile(userId);
    }

    public static boolean isAdminUser(UserManager userManager) {
        return userManager.isAdminUser();
    }

    public static boolean isGuestUser(UserManager userManager) {
        return userManager.isGuestUser();
    }

    public static Bitmap getUserIcon(UserManager userManager) {
        return userManager.getUserIcon();
    }
}
