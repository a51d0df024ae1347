package com.ixlalor.inner.hardware.fingerprint;

import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.hardware.fingerprint.FingerprintManagerWrapper:
 * hands on to Android's hidden FingerprintManager members. Android 15 has no setActiveUser: the
 * stand-in keeps the active user of each manager. RemovalCallbackWrapper is called when Android's
 * RemovalCallback is.
 */
public class FingerprintManagerWrapper {
    private static final Map<FingerprintManager, Integer> sActiveUsers = new WeakHashMap<>();

    public static boolean hasEnrolledFingerprints(FingerprintManager manager, int userId) {
        return manager.hasEnrolledFingerprints(userId);
    }

    public static void setActiveUser(FingerprintManager manager, int userId) {
        sActiveUsers.put(manager, userId);
    }

    public static void remove(FingerprintManager manager, FingerprintWrapper fp, int userId,
                              final RemovalCallbackWrapper callback) {
        manager.remove(fp.getFingerprint(), userId, new FingerprintManager.RemovalCallback() {
            @Override
            public void onRemovalError(Fingerprint fingerprint, int errMsgId, CharSequence errString) {
                callback.onRemovalError(new FingerprintWrapper(fingerprint), errMsgId, errString);
            }

            @Override
            public void onRemovalSucceeded(Fingerprint fingerprint, int remaining) {
                callback.onRemovalSucceeded(new FingerprintWrapper(fingerprint), remaining);
            }
        });
    }

    public static abstract class RemovalCallbackWrapper {
        public void onRemovalError(FingerprintWrapper fingerprint, int errMsgId, CharSequence errString) {
        }

        public void onRemovalSucceeded(FingerprintWrapper fingerprint, int remaining) {
        }
    }
}
