/*
 * Runs fingerprint, input injection and bitmap compat calls with no wrapper version property set,
 * so each call takes its reflection path into Android's own members. The fingerprint manager comes
 * from FakeFingerprintService, and the test expects user 0 to have fingerprints and user 10 to
 * have none. The input manager is replaced by a proxy only while a test session is open. The
 * bitmap check needs no service at all.
 */
package com.ixlalor.compat.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.ixlalor.compat.FakeService;
import com.ixlalor.compat.graphics.BitmapNative;
import com.ixlalor.compat.hardware.fingerprint.FingerprintManagerNative;
import com.ixlalor.compat.hardware.fingerprint.FingerprintNative;
import com.ixlalor.compat.hardware.input.InputManagerNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Stock Android: no wrapper, so the hardware and graphics compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class HardwarePackageStockTest {

    @Test
    public void reflectsOnMembersThatAndroid15StillHas() {
        Context context = RuntimeEnvironment.getApplication();
        FingerprintManager manager = FakeFingerprintService.manager(context, FakeFingerprintService.users(0));
        assertTrue(FingerprintManagerNative.hasEnrolledFingerprints(manager, 0));
        assertFalse(FingerprintManagerNative.hasEnrolledFingerprints(manager, 10));
        // Android 15 has no setActiveUser: the lookup finds nothing and the call does nothing.
        FingerprintManagerNative.setActiveUser(manager, 10);
        // The getter must return the third constructor argument, 7, which differs from the 0
        // beside it, so a mixed-up argument order would fail the check.
        assertEquals(7, new FingerprintNative("thumb", 0, 7, 1L).getBiometricId());

        List<Object> injected = new ArrayList<>();
        // The proxy records the first argument and answers true only for methods whose names start
        // with injectInputEvent. Because List.add always returns true, the && tests only the name,
        // and every other method gets null. The session lasts only as long as the try block.
        try (InputManagerGlobal.TestSession session = InputManagerGlobal.createTestSession(FakeService.of(IInputManager.class,
                (proxy, method, args) -> method.getName().startsWith("injectInputEvent") && injected.add(args[0]) ? true : null))) {
            KeyEvent event = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
            assertTrue(InputManagerNative.injectInputEvent(event, InputManagerNative.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH));
            // The list must hold exactly one event equal to the one built here, so the compat call
            // passed it on once and did not change it.
            assertEquals(List.of(event), injected);
        }

        // Only pixel (0, 1) is painted, so reading it back from the ashmem copy shows that the
        // copy keeps the source's pixels in the same place.
        Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 1, Color.BLUE);
        assertEquals(Color.BLUE, BitmapNative.createAshmemBitmap(src).getPixel(0, 1));
    }
}
