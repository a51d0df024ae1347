/*
 * Exercises the util compat classes on the ROM path. Every test runs with the wrapper version
 * property set, so the compat classes go through their wrappers. Tests cover boost acquire and
 * release, app events recorded in OpDeviceManagerInjectorWrapper's preserved list, feature lookup
 * from a system property, autolink patterns, recurrence rules and ringtone vibrator scenes. The
 * last test lowers SDK_INT to 27 to show the wrapper path is refused there, then restores it.
 */
package com.ixlalor.compat.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.odm.OpDeviceManagerInjectorWrapper;
import com.ixlalor.utils.Utils;

import java.time.Duration;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The stand-in ROM: the util compat classes go through their wrappers. */
@RunWith(RobolectricTestRunner.class)
public class UtilNativeRomTest {

    @Before
    public void setUp() {
        // Runs before each test so every test sees the ROM's wrapper version; the stock test
        // classes leave this property unset.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void acquiresAndReleasesABoost() {
        // A 2000 ms boost is accepted, and 2000 is the largest duration allowed, since 2001 fails
        // in the next test.
        assertEquals(BoostFrameworkNative.REQUEST_SUCCEEDED, BoostFrameworkNative.acquireBoostFor(
                BoostFrameworkNative.REQUEST_POLICY_PERFORMANCE, 2000));
        // The first release returns 0; a second release with nothing held returns -1, so repeating
        // a release is reported, not ignored.
        assertEquals(0, BoostFrameworkNative.releaseBoost());
        assertEquals(-1, BoostFrameworkNative.releaseBoost());

        // A 100 ms perf lock returns a positive handle. Once the clock moves 101 ms, past its end,
        // the lock has lapsed, and releaseBoost finds nothing and returns -1.
        assertTrue(BoostFrameworkNative.perfLockAcquire(100, 1082130432, 4094) > 0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(101));
        assertEquals(-1, BoostFrameworkNative.releaseBoost());
    }

    @Test
    public void acquireBoostForRejectsUnknownPolicyAndDuration() {
        // Policy 1 gives the unknown-policy code even with a valid 100 ms duration. With policy 0,
        // durations 2001 and -1 both give the invalid-duration code, just past each side of the
        // accepted range.
        assertEquals(BoostFrameworkNative.REQUEST_FAILED_UNKNOWN_POLICY, BoostFrameworkNative.acquireBoostFor(1, 100));
        assertEquals(BoostFrameworkNative.REQUEST_FAILED_INVALID_DURATION, BoostFrameworkNative.acquireBoostFor(0, 2001));
        assertEquals(BoostFrameworkNative.REQUEST_FAILED_INVALID_DURATION, BoostFrameworkNative.acquireBoostFor(0, -1));
    }

    @Test
    public void tracksAnAppEvent() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> kvs = Map.of("screen", "restore");

        // onEvent reports RESULT_SUCCESS, and the wrapper appends the event to the preserved list
        // read below.
        assertEquals(OpAppTrackerNative.RESULT_SUCCESS, new OpAppTrackerNative(app).onEvent("open", kvs));

        List<Object[]> preserved = OpDeviceManagerInjectorWrapper.getPreservedAppData();
        // The newest record holds the package name, the event name, the same map and a null fourth
        // slot, so the event is forwarded unchanged.
        assertArrayEquals(new Object[]{app.getPackageName(), "open", kvs, null}, preserved.get(preserved.size() - 1));
    }

    @Test
    public void tellsFeaturesAndProductName() {
        // The features property lists FEATURE_APP_TRACKER only, so another known feature and an
        // unknown name both report false. The product name is read from Build.PRODUCT.
        ShadowSystemProperties.override("ro.ixlalor.features", "FEATURE_APP_TRACKER");
        ShadowBuild.setProduct("lemon");

        assertTrue(OpFeaturesNative.isSupport("FEATURE_APP_TRACKER"));
        assertFalse(OpFeaturesNative.isSupport("FEATURE_PERF_BOOST"));
        assertFalse(OpFeaturesNative.isSupport("FEATURE_NONE"));
        assertEquals("lemon", OpFeaturesNative.getProductName());
    }

    @Test
    public void givesAndroidsAutolinkPatterns() {
        // assertSame proves these are the very Pattern objects Android holds, not equal copies.
        assertSame(Patterns.AUTOLINK_EMAIL_ADDRESS, PatternsNative.getEmailPattern());
        assertSame(Patterns.AUTOLINK_WEB_URL, PatternsNative.getUrlPattern());
    }

    @Test
    public void buildsRecurrenceRules() {
        // Day 15 in UTC survives the round trip through the wrapper's rule.
        assertEquals(15, RecurrenceRuleNative.buildRecurringMonthly(15, ZoneId.of("UTC")).getDayOfMonth());
        // buildNever still yields a wrapped rule rather than null.
        assertNotNull(RecurrenceRuleNative.buildNever().getRecurrenceRuleWrapper());
    }

    @Test
    public void givesTheVibratorSceneOfARingtone() {
        Application app = RuntimeEnvironment.getApplication();
        // The default alarm URI maps to TYPE_ALARM, while any other media URI gets -1.
        assertEquals(RingtoneManager.TYPE_ALARM,
                RingtoneManagerUtilsNative.getVibratorSceneId(app, Settings.System.DEFAULT_ALARM_ALERT_URI));
        assertEquals(-1, RingtoneManagerUtilsNative.getVibratorSceneId(app, Uri.parse("content://media/1")));
    }

    @Test
    public void belowApi29OtherThan26And28TheWrapperIsNotUsed() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 27 by reflection. The finally block puts the real level back so
        // later tests in the same sandbox are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            // At level 27 the ringtone lookup returns -1 instead of TYPE_ALARM, while the three
            // calls below each throw "not Supported".
            assertEquals(-1, RingtoneManagerUtilsNative.getVibratorSceneId(RuntimeEnvironment.getApplication(),
                    Settings.System.DEFAULT_ALARM_ALERT_URI));
            for (ThrowingRunnable call : new ThrowingRunnable[]{() -> OpFeaturesNative.isSupport("FEATURE_APP_TRACKER"),
                    PatternsNative::getEmailPattern, () -> BoostFrameworkNative.perfLockAcquire(100)}) {
                assertEquals("not Supported", assertThrows(OPRuntimeException.class, call).getMessage());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
