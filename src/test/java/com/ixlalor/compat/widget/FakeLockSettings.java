/*
 * Fakes Android's lock settings and user manager binder services for the widget tests. install
 * clears the shared static map and registers a proxy that answers each ILockSettings call from it.
 * Credential types are keyed as "type" plus user, booleans as key plus user, and the profile flag
 * as "separate" plus user; any other method returns null. installProfileUsers separately makes
 * every user's properties report a credential shared with the parent.
 */
package com.ixlalor.compat.widget;

import android.content.pm.UserProperties;
import android.os.IUserManager;

import com.android.internal.widget.ILockSettings;
import com.android.internal.widget.LockPatternUtils;
import com.android.internal.widget.LockscreenCredential;
import com.ixlalor.compat.FakeService;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The map is static, so its state carries from test to test unless install runs first.
 */
class FakeLockSettings {
    /** What the test's lock settings service holds, by key and user. */
    static final Map<String, Object> lockSettings = new HashMap<>();

    /** The test plays Android's lock settings service. */
    static void install() {
        // Clearing first means each test starts with no credential and with every boolean at the
        // caller's default.
        lockSettings.clear();
        ShadowServiceManager.addBinderService("lock_settings", ILockSettings.class,
                FakeService.of(ILockSettings.class, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "hasSecureLockScreen":
                            // Always reports that a secure lock screen is available.
                            return true;
                        case "setLockCredential":
                            // Android refuses a saved credential of another kind than the stored one.
                            if (((LockscreenCredential) args[1]).getType() != (int) lockSettings.getOrDefault(
                                    "type" + args[2], LockPatternUtils.CREDENTIAL_TYPE_NONE)) {
                                return false;
                            }
                            // The new credential (args[0]) is stored for user args[2] only when
                            // the saved one matches, so a later change must quote this credential
                            // as the saved one.
                            lockSettings.put("type" + args[2], ((LockscreenCredential) args[0]).getType());
                            return true;
                        case "getCredentialType":
                            // A user with nothing stored reports CREDENTIAL_TYPE_NONE.
                            return lockSettings.getOrDefault("type" + args[0], LockPatternUtils.CREDENTIAL_TYPE_NONE);
                        case "setBoolean":
                            // args[0] is the key, args[1] the value and args[2] the user. Joining
                            // key and user as text gives each user its own entry.
                            lockSettings.put(args[0] + "" + args[2], args[1]);
                            return null;
                        case "getBoolean":
                            // An unset key returns the default the caller passed in, args[1].
                            return lockSettings.getOrDefault(args[0] + "" + args[2], args[1]);
                        case "setSeparateProfileChallengeEnabled":
                            lockSettings.put("separate" + args[0], args[1]);
                            return null;
                        case "getSeparateProfileChallengeEnabled":
                            // A profile reads as having no separate challenge until one is set.
                            return lockSettings.getOrDefault("separate" + args[0], false);
                        default:
                            return null;
                    }
                }));
    }


    /** The test plays the user manager service for users' properties: profiles sharing their parent's credential. */
    static void installProfileUsers() {
        // Every getUserPropertiesCopy call returns properties with the credential shareable with
        // the parent; every other user manager call returns null.
        ShadowServiceManager.addBinderService("user", IUserManager.class, FakeService.of(IUserManager.class,
                (proxy, method, args) -> method.getName().equals("getUserPropertiesCopy")
                        ? new UserProperties.Builder().setCredentialShareableWithParent(true).build() : null));
    }
}
