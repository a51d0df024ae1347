/*
 * Holds a user's info from one of two backings: a UserInfoWrapper or a raw object of the hidden
 * platform class. Callers reach the platform object through getUserInfo whichever backing was
 * used.
 */
package com.ixlalor.compat.content.pm;

import com.ixlalor.inner.content.pm.UserInfoWrapper;
import com.ixlalor.utils.reflection.ClassReflection;

/**
 * Holds either the wrapper or the platform UserInfo, depending on which constructor built it.
 * The other field stays null.
 */
public class UserInfoNative {
    /**
     * Set only by the wrapper constructor.
     */
    private UserInfoWrapper mUserInfoWrapper;
    /**
     * Set only by the Object constructor, and only for a real android.content.pm.UserInfo.
     */
    private Object mUserInfo;

    public UserInfoNative(UserInfoWrapper userInfoWrapper) {
        mUserInfoWrapper = userInfoWrapper;
    }

    /**
     * Keeps userInfo only if it is an android.content.pm.UserInfo instance. Null or any other type
     * leaves mUserInfo null.
     */
    public UserInfoNative(Object userInfo) {
        // The class is looked up by name at run time because it is hidden from the public SDK.
        Class<?> clazzUserInfo = ClassReflection.findClass("android.content.pm.UserInfo");
        if (clazzUserInfo.isInstance(userInfo)) {
            mUserInfo = userInfo;
        }
    }

    /**
     * The platform UserInfo held, from either backing; null when there is none.
     */
    public Object getUserInfo() {
        if (mUserInfoWrapper != null) {
            // The wrapper is checked first; since each constructor sets only one field, this order
            // matters only to which field is read.
            return mUserInfoWrapper.getUserInfo();
        }
        return mUserInfo;
    }
}
