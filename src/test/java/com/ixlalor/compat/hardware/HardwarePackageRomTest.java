/*
 * Checks the fingerprint and input compat classes with the wrapper version property set before
 * each test, each against a binder service the test supplies. The fingerprint tests use
 * FakeFingerprintService, and the removal test inspects its enrolled set afterwards; callbacks are
 * collected as strings so one assertion checks order and content. The input test swaps in a proxy
 * IInputManager through InputManagerGlobal's test session, which the try block closes to restore
 * the global state, and records the injected event and mode.
 */
package com.ixlalor.compat.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixlalor.compat.FakeService;
import com.ixlalor.compat.hardware.fingerprint.FingerprintManagerNative;
import com.ixlalor.compat.hardware.fingerprint.FingerprintNative;
import com.ixlalor.compat.hardware.input.InputManagerNative;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The stand-in ROM: the hardware compat classes go through their wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class HardwarePackageRomTest {
    private Context context;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void enrolledFingerprintsAndActiveUser() {
        FingerprintManager manager = FakeFingerprintService.manager(context, FakeFingerprintService.users(10));
        // Nothing is asserted on setActiveUser; it only has to reach the service without failing.
        FingerprintManagerNative.setActiveUser(manager, 10);
        assertTrue(FingerprintManagerNative.hasEnrolledFingerprints(manager, 10));
        // User 10 is in the enrolled set and user 0 is not, which gives true and then false.
        assertFalse(FingerprintManagerNative.hasEnrolledFingerprints(manager, 0));
        // The third constructor argument, 7, comes back as the biometric id.
        assertEquals(7, new FingerprintNative("thumb", 0, 7, 1L).getBiometricId());
    }

    @Test
    public void removesAFingerprintAndReportsBack() {
        Set<Integer> enrolled = FakeFingerprintService.users(10);
        FingerprintManager manager = FakeFingerprintService.manager(context, enrolled);
        List<String> events = new ArrayList<>();
        // The callback records successes with the id and remaining count, and errors with their
        // code, so both outcomes land in one list.
        FingerprintManagerNative.RemovalCallbackNative callback = new FingerprintManagerNative.RemovalCallbackNative() {
            @Override
            public void onRemovalSucceeded(FingerprintNative fp, int remaining) {
                events.add("removed " + fp.getBiometricId() + " " + remaining);
            }

            @Override
            public void onRemovalError(FingerprintNative fp, int errMsgId, CharSequence errString) {
                events.add("error " + errMsgId);
            }
        };
        // Both removals target user 10: the first takes it out of the set and reports removed, and
        // the second finds nothing and reports FINGERPRINT_ERROR_UNABLE_TO_REMOVE.
        FingerprintManagerNative.remove(manager, new FingerprintNative("thumb", 0, 7, 1L), 10, callback);
        FingerprintManagerNative.remove(manager, new FingerprintNative("thumb", 0, 7, 1L), 10, callback);
        // Idling the main looper runs any callbacks posted there before the assertions.
        ShadowLooper.idleMainLooper();
        assertFalse(enrolled.contains(10));
        // In removed 7 0, the 7 travels from the FingerprintNative passed in, through args[1] of
        // the binder call, into the reply's fingerprint, and 0 is the remaining count the service
        // reported.
        assertEquals(List.of("removed 7 0", "error " + FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_REMOVE), events);
    }

    @Test
    public void injectsAnInputEvent() {
        // The proxy catches any method whose name starts with injectInputEvent, so overloads with
        // extra parameters count too; it stores their arguments and answers true, and answers null
        // to everything else.
        List<Object> injected = new ArrayList<>();
        // The test plays the input manager service, through Android's own test session.
        try (InputManagerGlobal.TestSession session = InputManagerGlobal.createTestSession(FakeService.of(IInputManager.class,
                (proxy, method, args) -> method.getName().startsWith("injectInputEvent") && injected.add(Arrays.asList(args)) ? true : null))) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
            // The compat mode constant must equal Android's, because it is handed to the service
            // unchanged.
            assertEquals(InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH, InputManagerNative.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH);
            assertTrue(InputManagerNative.injectInputEvent(event, InputManagerNative.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH));
            assertEquals(event, ((List<?>) injected.get(0)).get(0));
            // The mode reaches the service as the second argument, right after the event itself.
            assertEquals(InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH, ((List<?>) injected.get(0)).get(1));
        }
    }
}
