package com.ixlalor.inner.hardware.fingerprint;

import android.hardware.fingerprint.Fingerprint;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.hardware.fingerprint.FingerprintWrapper: holds an
 * android.hardware.fingerprint.Fingerprint and hands on to it.
 */
public class FingerprintWrapper {
    private final Fingerprint mFingerprint;

    public FingerprintWrapper(CharSequence name, int groupId, int fingerId, long deviceId) {
        this(new Fingerprint(name, groupId, fingerId, deviceId));
    }

    FingerprintWrapper(Fingerprint fingerprint) {
        mFingerprint = fingerprint;
    }

    public int getBiometricId() {
        return mFingerprint.getBiometricId();
    }

    Fingerprint getFingerprint() {
        return mFingerprint;
    }
}
