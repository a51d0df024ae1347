package com.ixlalor.inner.widget;

import android.content.Context;

import com.android.internal.widget.LockPatternUtils;
import com.android.internal.widget.LockscreenCredential;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.widget.LockPatternUtilsWrapper: holds Android's
 * hidden com.android.internal.widget.LockPatternUtils and hands each call on to it. Android 15
 * takes passwords as LockscreenCredential: a saved password becomes one of the kind stored for the
 * user (a PIN or a password), so that Android can compare the two, and clearLock and
 * saveLockPassword, which Android 15 no longer has, hand on to setLockCredential. saveLockPassword's
 * new credential is a PIN for a numeric quality, else a password, so the stored quality follows it.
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
        mLockPatternUtils.setSeparateProfileChallengeEnabled(userHandle, enabled, credential(managedUserPassword, userHandle));
    }

    public void setLockScreenDisabled(boolean disable, int userId) {
        mLockPatternUtils.setLockScreenDisabled(disable, userId);
    }

    public boolean clearLock(byte[] savedCredential, int userHandle) {
        return mLockPatternUtils.setLockCredential(LockscreenCredential.createNone(), credential(savedCredential, userHandle), userHandle);
    }

    public boolean isSeparateProfileChallengeEnabled(int userHandle) {
        return mLockPatternUtils.isSeparateProfileChallengeEnabled(userHandle);
    }

    public boolean saveLockPassword(String password, String savedPassword, int requestedQuality, int userHandle) {
        LockscreenCredential credential = LockPatternUtils.isQualityNumericPin(requestedQuality)
                ? LockscreenCredential.createPinOrNone(password) : LockscreenCredential.createPasswordOrNone(password);
        return mLockPatternUtils.setLockCredential(credential, credential(savedPassword, userHandle), userHandle);
    }

    public boolean isSecure(int userId) {
        return mLockPatternUtils.isSecure(userId);
    }

    public boolean setLockCredential(LockscreenCredentialWrapper credential, LockscreenCredentialWrapper savedCredential, int userId) {
        return mLockPatternUtils.setLockCredential(credential.getCredential(), savedCredential.getCredential(), userId);
    }

    private LockscreenCredential credential(byte[] password, int userId) {
        return credential(password == null ? null : new String(password, StandardCharsets.UTF_8), userId);
    }

    private LockscreenCredential credential(String password, int userId) {
        return mLockPatternUtils.getCredentialTypeForUser(userId) == LockPatternUtils.CREDENTIAL_TYPE_PIN
                ? LockscreenCredential.createPinOrNone(password) : LockscreenCredential.createPasswordOrNone(password);
    }
}
