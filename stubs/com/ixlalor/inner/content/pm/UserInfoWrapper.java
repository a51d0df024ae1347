package com.ixlalor.inner.content.pm;

import android.content.pm.UserInfo;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.content.pm.UserInfoWrapper: holds Android's
 * UserInfo.
 */
public class UserInfoWrapper {
    private final UserInfo mUserInfo;

    public UserInfoWrapper(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
