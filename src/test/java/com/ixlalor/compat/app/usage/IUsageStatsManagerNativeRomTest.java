/*
 * Checks that the static IUsageStatsManagerNative.queryEventsForUser, which takes no manager
 * instance, finds the usage stats binder service registered in ShadowServiceManager and hands back
 * its answer unchanged. FakeService returns whatever the test puts in answers under a method's
 * name.
 */
package com.ixlalor.compat.app.usage;

import static org.junit.Assert.*;

import android.app.usage.*;
import android.content.Context;

import com.ixlalor.compat.app.FakeService;
import com.ixlalor.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** The stand-in ROM: queryEventsForUser goes through IUsageStatsManagerWrapper into Android's usage stats service. */
@RunWith(RobolectricTestRunner.class)
public class IUsageStatsManagerNativeRomTest {

    @Test
    public void queriesEventsForUser() throws Exception {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        FakeService service = new FakeService();
        ShadowServiceManager.addBinderService(Context.USAGE_STATS_SERVICE, IUsageStatsManager.class,
                service.as(IUsageStatsManager.class));
        // UsageEvents is built reflectively through its no-argument constructor; the test needs
        // only an object identity to compare with assertSame.
        UsageEvents events = ReflectionHelpers.callConstructor(UsageEvents.class);
        service.answers.put("queryEventsForUser", events);

        assertSame(events, IUsageStatsManagerNative.queryEventsForUser(1000L, 2000L, 10, "com.example.app"));
        // The two times, the user id 10 and the package name reach the service in the caller's
        // order, with nothing added.
        assertArrayEquals(new Object[] {1000L, 2000L, 10, "com.example.app"}, service.calls.get("queryEventsForUser"));
    }
}
