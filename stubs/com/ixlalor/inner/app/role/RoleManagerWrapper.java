package com.ixlalor.inner.app.role;

import android.app.role.RoleManager;
import android.os.UserHandle;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.role.RoleManagerWrapper: each member hands
 * on to the Android member of the same name.
 */
public class RoleManagerWrapper {
    public static void addRoleHolderAsUser(RoleManager manager, String roleName, String packageName, int flags,
            UserHandle user, Executor executor, Consumer<Boolean> callback) {
        manager.addRoleHolderAsUser(roleName, packageName, flags, user, executor, callback);
    }

    public static void removeRoleHolderAsUser(RoleManager manager, String roleName, String packageName, int flags,
            UserHandle user, Executor executor, Consumer<Boolean> callback) {
        manager.removeRoleHolderAsUser(roleName, packageName, flags, user, executor, callback);
    }
}
