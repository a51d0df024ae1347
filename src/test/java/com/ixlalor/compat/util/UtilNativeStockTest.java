/*
 * Runs the util compat classes with no wrapper version set, the stock Android path, where they
 * reach Android's hidden members by reflection. The first test checks that patterns and recurrence
 * rules come back as Android's own objects. It then swaps the listener's notification manager for
 * a recording proxy, to see that register and unregister reach it with the user id. The second
 * test checks a stock proto constant and shows that boost calls throw "not Supported" on this
 * path.
 */
package com.ixlalor.compat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.INotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.util.Patterns;
import android.util.RecurrenceRule;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.messages.nano.SystemMessageProtoNative;
import com.ixlalor.compat.service.notification.NotificationListenerServiceNative;

import java.lang.reflect.Proxy;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Stock Android: no wrapper, so the compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class UtilNativeStockTest {

    @Test
    public void reflectsOnAndroidsHiddenMembers() throws Exception {
        assertSame(Patterns.AUTOLINK_EMAIL_ADDRESS, PatternsNative.getEmailPattern());
        assertSame(Patterns.AUTOLINK_WEB_URL, PatternsNative.getUrlPattern());
        assertEquals(15, RecurrenceRuleNative.buildRecurringMonthly(15, ZoneId.of("UTC")).getDayOfMonth());
        // On the stock path getRecurrenceRule hands back Android's own RecurrenceRule object.
        assertTrue(RecurrenceRuleNative.buildNever().getRecurrenceRule() instanceof RecurrenceRule);

        Context context = RuntimeEnvironment.getApplication();
        NotificationListenerService listener = new NotificationListenerService() { };
        List<String> calls = new ArrayList<>();
        // mNoMan is replaced by reflection, so the register and unregister calls hit the recording
        // proxy instead of a real notification service.
        ReflectionHelpers.setField(listener, "mNoMan", Proxy.newProxyInstance(
                INotificationManager.class.getClassLoader(), new Class<?>[]{INotificationManager.class},
                (proxy, method, args) -> {
                    // Each call is noted as its method name plus its last argument. The expected
                    // strings show that argument is the 11 passed in, proving the user id is
                    // passed through.
                    calls.add(method.getName() + args[args.length - 1]);
                    return null;
                }));
        NotificationListenerServiceNative.registerAsSystemService(listener, context,
                new ComponentName(context, "com.example.Listener"), 11);
        NotificationListenerServiceNative.unregisterAsSystemService(listener);
        // Register must be recorded before unregister, and both carry 11.
        assertEquals(Arrays.asList("registerListener11", "unregisterListener11"), calls);
    }

    @Test
    public void stockConstantsAndBoostNotSupportedWithoutTheOplib() {
        // The proto constant holds 2036 on stock Android too.
        assertEquals(2036, SystemMessageProtoNative.SystemMessage.NOTE_GLOBAL_SCREENSHOT);
        // Without a wrapper both boost calls throw, rather than returning the codes the ROM path
        // gives.
        assertEquals("not Supported", assertThrows(OPRuntimeException.class,
                () -> BoostFrameworkNative.acquireBoostFor(0, 100)).getMessage());
        assertEquals("not Supported", assertThrows(OPRuntimeException.class,
                BoostFrameworkNative::releaseBoost).getMessage());
    }
}
