package com.ixlalor.inner.widget;

import android.content.Context;

import com.android.internal.widget.LockPatternUtils;
import com.android.internal.widget.LockscreenCredential;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.widget.LockPatternUtilsWrapper: holds Android's
 * hidden com.android.internal.widget.LockPatternUtils and hands each call on to it. Android 15
 * takes passwords as LockscreenCredential: byte and String passwords are turned into one with
 * LockscreenCredential.createPasswordOrNone, and clearLock and saveLockPassword, which Android 15
 * no longer has, hand on to setLockCredential (the stored quality follows from the credential).
 */
public class LockPatternUtilsWrapper {
    private final LockPatternUtils mLockPatternUtils;

    public LockPatternUtilsWrapper(Context context) {
        mLockPatternUtils = new LockPatternUtils(context);
    }

    public int getKeyguardStoredPasswordQuality(int userId) {
        return mLockPatternUtils.getKeyguardStoredPasswordQuality(userId);
    }

    public void setSeparateProfileChallengeEnabled(int userHandle, boolean enabled, byte[] managedUserPassword) {
        mLockPatternUtils.setSeparateProfileChallengeEnabled(userHandle, enabled, credential(managedUserPassword));
    }

    public void setLockScreenDisabled(boolean disable, int userId) {
        mLockPatternUtils.setLockScreenDisabled(disable, userId);
    }

    public boolean clearLock(byte[] savedCredential, int userHandle) {
        return mLockPatternUtils.setLockCredential(LockscreenCredential.createNone(), credential(savedCredential), userHandle);
    }

    public boolean isSeparateProfileChallengeEnabled(int userHandle) {
        return mLockPatternUtils.isSeparateProfileChallengeEnabled(userHandle);
    }

    public boolean saveLockPassword(String password, String savedPassword, int requestedQuality, int userHandle) {
        return mLockPatternUtils.setLockCredential(LockscreenCredential.createPasswordOrNone(password),
                LockscreenCredential.createPasswordOrNone(savedPassword), userHandle);
    }

    public boolean isSecure(int userId) {
        return mLockPatternUtils.isSecure(userId);
    }

    public boolean setLockCredential(LockscreenCredentialWrapper credential, LockscreenCredentialWrapper savedCredential, int userId) {
        return mLockPatternUtils.setLockCredential(credential.getCredential(), savedCredential.getCredential(), userId);
    }

    private static LockscreenCredential credential(byte[] password) {
        return LockscreenCredential.createPasswordOrNone(
                password == null ? null : new String(password, StandardCharsets.UTF_8));
    }
}
