/*
 * Adds or removes a role holder for a given user through RoleManager. Each call goes to
 * RoleManagerWrapper when wrapper support is reported, and otherwise to the same-named RoleManager
 * method found by reflection. The class is annotated as needing Q, and both methods repeat the Q
 * test at run time, so below Q they throw OPRuntimeException instead of calling anything. The
 * outcome arrives asynchronously: executor and callback are forwarded untouched, and the methods
 * themselves return nothing.
 */
package com.ixlalor.compat.app.role;

import android.app.role.RoleManager;
import android.os.Build;
import android.os.UserHandle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.role.RoleManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class RoleManagerNative {

    /**
     * Arguments are forwarded in their declared order. The reflective lookup must match the
     * parameter list String, String, int, UserHandle, Executor, Consumer, so a change to this
     * signature needs the same change in the lookup. The lookup names the raw Consumer class
     * because generic type arguments are erased at run time.
     */
    public static void addRoleHolderAsUser(@NonNull RoleManager manager,
                                           @NonNull String roleName,
                                           @NonNull String packageName,
                                           int flags,
                                           @NonNull UserHandle user,
                                           @NonNull Executor executor,
                                           @NonNull Consumer<Boolean> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            RoleManagerWrapper.addRoleHolderAsUser(
                    manager, roleName, packageName, flags, user, executor, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()){
            // [RIGIDNESS][RELAX] OOS Q support it
            Method addRoleHolderAsUser = MethodReflection.findMethod(RoleManager.class,
                    "addRoleHolderAsUser", String.class, String.class,
                    int.class, UserHandle.class, Executor.class, Consumer.class);
            // The manager is the receiver, and the remaining six arguments follow in the order of
            // the looked-up parameter types.
            MethodReflection.invokeMethod(addRoleHolderAsUser,
                    manager, roleName, packageName, flags, user, executor, callback);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Mirrors addRoleHolderAsUser, with the same three routes and the same reflective parameter
     * list; only the target method name differs.
     */
    public static void removeRoleHolderAsUser(@NonNull RoleManager manager,
                                              @NonNull String roleName,
                                              @NonNull String packageName,
                                              int flags,
                                              @NonNull UserHandle user,
                                              @NonNull Executor executor,
                                              @NonNull Consumer<Boolean> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            RoleManagerWrapper.removeRoleHolderAsUser(
                    manager, roleName, packageName, flags, user, executor, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()){
            // [RIGIDNESS][RELAX] OOS Q support it
            Method removeRoleHolderAsUser = MethodReflection.findMethod(RoleManager.class,
                    "removeRoleHolderAsUser", String.class, String.class,
                    int.class, UserHandle.class, Executor.class, Consumer.class);
            MethodReflection.invokeMethod(removeRoleHolderAsUser,
                    manager, roleName, packageName, flags, user, executor, callback);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
