/*
 * Checks the view compat classes with no wrapper version set, where they reach hidden Android
 * members by reflection; the test name ties these members to Android 15. As in the ROM test, each
 * test builds a fresh activity and installs FakeWindowManager, which is removed afterwards. One
 * test walks services, window flags, gesture rects, an animator and window-manager calls. The
 * other shows that quick click has no stock path.
 */
package com.ixlalor.compat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.graphics.CanvasPropertyNative;
import com.ixlalor.compat.view.accessibility.AccessibilityManagerNative;
import com.ixlalor.compat.view.inputmethod.InputMethodManagerNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stock Android: no wrapper, so the view compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class ViewPackageStockTest {
    private final List<String> wmsCalls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installed after the activity, so only the test's own window-manager calls are recorded.
        FakeWindowManager.install(wmsCalls);
    }

    @After
    public void tearDown() {
        FakeWindowManager.uninstall();
    }

    @Test
    public void reflectsOnMembersThatAndroid15StillHas() throws Exception {
        assertSame(activity.getSystemService(AccessibilityManager.class), AccessibilityManagerNative.getInstance(activity));
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        assertEquals(imm.getInputMethodWindowVisibleHeight(), InputMethodManagerNative.getInputMethodWindowVisibleHeight(imm));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        WindowManagerNative.setLayoutParamsPrivateFlags(lp, 0x40);
        assertEquals(0x40, WindowManagerNative.getLayoutParamsPrivateFlags(lp));
        // A literal flag is used here, and the mask checks that this bit alone is set on the
        // window.
        WindowNative.addSystemFlags(activity.getWindow(), 0x80000);
        assertEquals(0x80000, activity.getWindow().getAttributes().privateFlags & 0x80000);

        View view = new View(activity);
        activity.setContentView(view);
        List<Rect> rects = Arrays.asList(new Rect(0, 0, 10, 10));
        ViewNative.setSystemGestureExclusionRects(view, rects);
        assertEquals(rects, view.getSystemGestureExclusionRects());
        // The view was set as content just above, so setTarget finds it attached and does not
        // throw.
        new RenderNodeAnimatorNative(CanvasPropertyNative.createFloat(1f), 5f).setTarget(view);

        IWindowManagerNative.dismissKeyguard();
        IWindowManagerNative.clearForcedDisplayDensityForUser(0, 10);
        // Only these two calls appear, so the reflection path adds no extra calls to the service.
        assertEquals(Arrays.asList("dismissKeyguard[null, null]", "clearForcedDisplayDensityForUser[0, 10]"), wmsCalls);
        // Display 1 gives 420 + 1 = 421.
        assertEquals(421, WindowManagerGlobalNative.getInitialDisplayDensity(1));
    }

    @Test
    public void quickClickIsNotSupportedOnStockAndroid() {
        // Quick click has no stock fallback, so the call throws "not Supported".
        OPRuntimeException e = assertThrows(OPRuntimeException.class, () -> ViewNative.enableQuickClick(new View(activity)));
        assertEquals("not Supported", e.getMessage());
    }
}
