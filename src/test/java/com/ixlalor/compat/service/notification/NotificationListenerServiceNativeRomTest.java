/*
 * Checks that NotificationListenerServiceNative registers and unregisters a listener through the
 * notification manager held in the listener's mNoMan field. recordCalls swaps that field for a
 * proxy that logs each method name with its arguments. The test can then compare the exact calls
 * and their order without a real system service. The wrapper version is set before each test so
 * the compat class takes its wrapper route.
 */
package com.ixlalor.compat.service.notification;

import static org.junit.Assert.assertEquals;

import android.app.INotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.service.notification.NotificationListenerService;

import com.ixlalor.utils.Utils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The stand-in ROM: the listener registers with Android's notification manager. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerServiceNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    /** Gives the listener a notification manager that notes what it is told. */
    static List<String> recordCalls(NotificationListenerService listener) {
        List<String> calls = new ArrayList<>();
        ReflectionHelpers.setField(listener, "mNoMan", Proxy.newProxyInstance(
                INotificationManager.class.getClassLoader(), new Class<?>[]{INotificationManager.class},
                (proxy, method, args) -> {
                    // The first argument is left out of each entry, so a registerListener call
                    // carrying it, the component and user 10 logs as "registerListener[component,
                    // 10]".
                    calls.add(method.getName() + Arrays.asList(args).subList(1, args.length));
                    // Every call answers null, which is all void methods need.
                    return null;
                }));
        return calls;
    }

    @Test
    public void registersAndUnregistersAsSystemService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // NotificationListenerService is abstract, so an empty anonymous subclass serves as the
        // listener.
        NotificationListenerService listener = new NotificationListenerService() { };
        List<String> calls = recordCalls(listener);
        ComponentName component = new ComponentName(context, "com.example.Listener");

        NotificationListenerServiceNative.registerAsSystemService(listener, context, component, 10);
        NotificationListenerServiceNative.unregisterAsSystemService(listener);

        // Registration must come first, and the unregister call's only remaining argument is the
        // same user, 10.
        assertEquals(Arrays.asList("registerListener[" + component + ", 10]", "unregisterListener[10]"), calls);
    }
}
