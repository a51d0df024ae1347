/*
 * Replaces WindowManagerGlobal's static window manager service with a proxy. The proxy appends
 * each call, as method name plus argument list, to the caller's list, and answers
 * getInitialDisplayDensity with 420 plus the display id. install must run before the code under
 * test and uninstall after it, since the field is static and the proxy would otherwise reach later
 * tests.
 */
package com.ixlalor.compat.view;

import android.view.IWindowManager;
import android.view.WindowManagerGlobal;

import com.ixlalor.compat.FakeService;

import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The test plays the window manager service: it notes each call, and a display's initial density is 420 + its id. */
class FakeWindowManager {
    static void install(List<String> calls) {
        IWindowManager wms = FakeService.of(IWindowManager.class, (proxy, method, args) -> {
            // args is null for calls without arguments, so only the name is noted for those.
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            // Display 2, for example, gives 422. Every other method returns null.
            return method.getName().equals("getInitialDisplayDensity") ? 420 + (int) args[0] : null;
        });
        ReflectionHelpers.setStaticField(WindowManagerGlobal.class, "sWindowManagerService", wms);
    }

    static void uninstall() {
        // Clearing the static field keeps this proxy from reaching other tests.
        ReflectionHelpers.setStaticField(WindowManagerGlobal.class, "sWindowManagerService", null);
    }
}
