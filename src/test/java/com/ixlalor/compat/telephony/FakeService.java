/*
 * Installs fake binder services into Robolectric's service manager for system services it leaves
 * empty. install answers asBinder with a fresh Binder and passes every other call, by method name
 * and arguments, to the caller's function. installRoleService builds on install to log role
 * requests.
 */
package com.ixlalor.compat.telephony;

import android.app.role.IRoleManager;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteCallback;
import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

/** A system service that Robolectric leaves empty, answering by name; null gives the default. */
public class FakeService {

    public static <T extends IInterface> void install(String name, Class<T> type,
            BiFunction<String, Object[], Object> answer) {
        // asBinder needs a real Binder, so it is answered here; every other method goes to answer
        // under its name.
        T fake = com.ixlalor.compat.FakeService.of(type, (proxy, method, args) ->
                method.getName().equals("asBinder") ? new Binder() : answer.apply(method.getName(), args));
        // Registered under name and type, so lookups of that service receive the fake.
        ShadowServiceManager.addBinderService(name, type, fake);
        // TelephonyManager would otherwise keep the first service it met for the whole JVM.
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", false);
    }

    /** The role service: each role and holder added goes into added, and the call succeeds. */
    public static void installRoleService(List<Object> added) {
        install(Context.ROLE_SERVICE, IRoleManager.class, (name, args) -> {
            if (name.equals("addRoleHolderAsUser")) {
                // Only the first two arguments are kept, which are the role and then the package
                // in the dialer tests.
                added.addAll(Arrays.asList(args[0], args[1]));
                ((RemoteCallback) args[4]).sendResult(new Bundle());
            }
            // The result goes back through the callback, so the method itself returns null.
            return null;
        });
    }
}
