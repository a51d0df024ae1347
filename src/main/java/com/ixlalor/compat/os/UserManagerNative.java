/*
 * Exposes user-manager queries as static calls that choose a backend on every call. On API level Q
 * or higher with Utils.isWrapperSupport() true, each call goes to UserManagerWrapper. On Q or
 * higher without wrapper support, or on P or O, the hidden UserManager method is looked up by name
 * through MethodReflection and invoked on the given instance. On other levels most methods throw
 * OPRuntimeException, getProfiles returns an empty list, and getUserIcon falls back to reflection.
 * No state is kept between calls.
 */
package com.ixlalor.compat.os;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.UserManager;

import com.ixlalor.compat.content.pm.UserInfoNative;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.content.pm.UserInfoWrapper;
import com.ixlalor.inner.os.UserManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UserManagerNative {
    /**
     * Returns a new list, never null: it stays empty when the backend gives null or the level
     * matches neither branch. The wrapper branch wraps every UserInfoWrapper; the reflection
     * branch wraps each raw element.
     */
    public static List<UserInfoNative> getProfiles(UserManager userManager,
                                                   int userId) {
        List<UserInfoNative> userInfoList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            List<UserInfoWrapper> list = UserManagerWrapper.getProfiles(userManager, userId);
            if (list != null) {
                for (UserInfoWrapper userInfoWrapper : list) {
                    userInfoList.add(new UserInfoNative(userInfoWrapper));
                }
            }
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT
                == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(UserManager.class, "getProfiles",
                    int.class);
            List list = (List)MethodReflection.invokeMethod(method, userManager, userId);
            if (list != null) {
                for (Object object : list) {
                    UserInfoNative userInfoNative = new UserInfoNative(object);
                    // Raw elements whose wrapper reports no user info are dropped, so on this
                    // branch every returned entry has a non-null getUserInfo().
                    if (userInfoNative.getUserInfo() != null) {
                        userInfoList.add(userInfoNative);
                    }
                }
            }
        }
        return userInfoList;
    }

    /**
     * Neither branch checks the backend result, so an unknown userId yields a UserInfoNative
     * around whatever came back rather than null.
     */
    public static UserInfoNative getUserInfo(UserManager userManager, int userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return new UserInfoNative(UserManagerWrapper.getUserInfo(userManager, userId));
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT
                == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(UserManager.class, "getUserInfo", int.class);
            Object result = MethodReflection.invokeMethod(method, userManager, userId);
            return new UserInfoNative(result);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Returns the id of the profile whose credentials protect userId; on the reflection branch the
     * Object result is unboxed to int, so a null return throws.
     */
    public static int getCredentialOwnerProfile(UserManager userManager, int userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return UserManagerWrapper.getCredentialOwnerProfile(userManager, userId);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT
                == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(UserManager.class,
                    "getCredentialOwnerProfile", int.class);
            return (int)MethodReflection.invokeMethod(method, userManager, userId);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * The reflective result is unboxed like getCredentialOwnerProfile's; isGuestUser below follows
     * the same two branches.
     */
    public static boolean isAdminUser(UserManager userManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return UserManagerWrapper.isAdminUser(userManager);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT
                == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(UserManager.class, "isAdminUser");
            return (boolean)MethodReflection.invokeMethod(method, userManager);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static boolean isGuestUser(UserManager userManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return UserManagerWrapper.isGuestUser(userManager);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT
                == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(UserManager.class, "isGuestUser");
            return (boolean)MethodReflection.invokeMethod(method, userManager);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Only this method uses the stricter isWrapperSupport("10.14.0") test, and its else branch has
     * no level check, so every level or wrapper that fails that test takes the reflective
     * getUserIcon() call.
     */
    public static Bitmap getUserIcon(UserManager userManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.14.0")) {
            return UserManagerWrapper.getUserIcon(userManager);
        } else {
            Method method = MethodReflection.findMethod(UserManager.class, "getUserIcon");
            return (Bitmap) MethodReflection.invokeMethod(method, userManager);
        }
    }
}
