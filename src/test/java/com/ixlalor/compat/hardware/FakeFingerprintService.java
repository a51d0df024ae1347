/*
 * Builds a FingerprintManager on a FakeService proxy of IFingerprintService whose answers come
 * from a set of user ids with fingerprints, which the caller shares. Enrollment checks look the
 * user up in that set. remove takes the user out of the set and reports onRemoved or onError
 * straight to the receiver, so the caller's set changes as the test runs. users() builds the
 * mutable set.
 */
package com.ixlalor.compat.hardware;

import android.content.Context;
import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.IFingerprintService;
import android.hardware.fingerprint.IFingerprintServiceReceiver;

import com.ixlalor.compat.FakeService;

import java.util.HashSet;
import java.util.Set;

/** The test plays Android's fingerprint service: users with fingerprints, and removal that reports back. */
public class FakeFingerprintService {
    public static FingerprintManager manager(Context context, Set<Integer> enrolledUsers) {
        return new FingerprintManager(context, FakeService.of(IFingerprintService.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hasEnrolledFingerprintsDeprecated":
                    // Arguments are read by position from the binder method's parameters; here the
                    // user id comes first.
                    return enrolledUsers.contains((Integer) args[0]);
                case "remove":
                    // The result of the set's remove decides success, so removing the same user
                    // twice fails the second time; args[2] is the user and args[1] goes into the
                    // reply.
                    boolean removed = enrolledUsers.remove((Integer) args[2]);
                    IFingerprintServiceReceiver receiver = (IFingerprintServiceReceiver) args[3];
                    if (removed) {
                        // The reply's fingerprint carries args[1] in its id position, a blank name
                        // and zeros elsewhere, and reports 0 remaining.
                        receiver.onRemoved(new Fingerprint("", 0, (Integer) args[1], 0L), 0);
                    } else {
                        receiver.onError(FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_REMOVE, 0);
                    }
                    return null;
                default:
                    // Any other binder method answers null and changes nothing.
                    return null;
            }
        }));
    }

    public static Set<Integer> users(Integer... ids) {
        // A HashSet copy, so remove in the service can change it; duplicate ids collapse into one.
        return new HashSet<>(java.util.Arrays.asList(ids));
    }
}
