package com.ixlalor.inner.widget;

import com.android.internal.widget.LockscreenCredential;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.widget.LockscreenCredentialWrapper: holds the
 * credential that Android's hidden LockscreenCredential factory returns.
 */
public class LockscreenCredentialWrapper {
    private final LockscreenCredential mCredential;

    private LockscreenCredentialWrapper(LockscreenCredential credential) {
        mCredential = credential;
    }

    public static LockscreenCredentialWrapper createPasswordOrNone(CharSequence password) {
        return new LockscreenCredentialWrapper(LockscreenCredential.createPasswordOrNone(password));
    }

    LockscreenCredential getCredential() {
        return mCredential;
    }
}
