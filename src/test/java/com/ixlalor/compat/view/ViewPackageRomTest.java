/*
 * Exercises the view compat classes on the ROM path. Each test gets the wrapper version set and a
 * freshly built activity. FakeWindowManager is installed in setUp and removed in tearDown, and the
 * window-manager test reads the calls it records. The other tests check results on real Android
 * objects: a render node gains a display list, animators attach only to attached views, the soft
 * input is hidden, screenshots are sized and rotated, and flags, rects and constants match
 * Android's.
 */
package com.ixlalor.compat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerPolicyConstants;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixlalor.compat.graphics.CanvasPropertyNative;
import com.ixlalor.compat.view.accessibility.AccessibilityManagerNative;
import com.ixlalor.compat.view.inputmethod.InputMethodManagerNative;
import com.ixlalor.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stand-in ROM: the view compat classes go through their wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class ViewPackageRomTest {
    /**
     * Filled by the FakeWindowManager proxy. JUnit builds one instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> wmsCalls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installed after the activity is built, so only calls made by the test itself are
        // recorded.
        FakeWindowManager.install(wmsCalls);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the proxy never stays in the static field.
        FakeWindowManager.uninstall();
    }

    @Test
    public void drawsACircleOfCanvasPropertiesIntoARenderNode() {
        RenderNode node = new RenderNode("circle");
        node.setPosition(0, 0, 100, 100);
        // One float property serves as x, y and radius, giving a circle of radius 50 centred in
        // the 100-by-100 node.
        CanvasPropertyNative f = CanvasPropertyNative.createFloat(50f);
        DisplayListCanvasNative.drawCircle(node.beginRecording(), f, f, f, CanvasPropertyNative.createPaint(new Paint()));
        // Recording must be ended before hasDisplayList can report true.
        node.endRecording();
        assertTrue(node.hasDisplayList());
    }

    @Test
    public void animatesACanvasPropertyOnAnAttachedViewOnly() {
        View attached = new View(activity);
        activity.setContentView(attached);
        // Both the float form and the paint form of the animator attach to a view that was set as
        // content.
        new RenderNodeAnimatorNative(CanvasPropertyNative.createFloat(1f), 5f).setTarget(attached);
        new RenderNodeAnimatorNative(CanvasPropertyNative.createPaint(new Paint()), 1, 0.5f).setTarget(attached);
        RenderNodeAnimatorNative detached = new RenderNodeAnimatorNative(CanvasPropertyNative.createFloat(1f), 5f);
        // A view never set as content makes setTarget throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> detached.setTarget(new View(activity)));
    }

    @Test
    public void hidesTheSoftInputForALongScreenshot() throws Exception {
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // The soft input is shown first, so the hide has something to act on.
        imm.showSoftInput(edit, 0);
        int[] result = {-1};
        // A ResultReceiver built with a null handler delivers on the sending thread, so result[0]
        // is already set when the asserts run.
        IInputMethodManagerNative.hideSoftInputForLongshot(0, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultCode;
            }
        });
        assertFalse(Shadows.shadowOf(imm).isSoftInputVisible());
        // RESULT_HIDDEN reports that the input was visible and is now hidden.
        assertEquals(InputMethodManager.RESULT_HIDDEN, result[0]);
    }

    @Test
    public void rotationKeyguardAndDensityReachTheWindowManagerService() throws Exception {
        // The expected list fixes the call order and arguments: both rotation calls end with the
        // wrapper's tag, dismissKeyguard sends two nulls, and the density call sends display 0 and
        // user 10.
        IWindowManagerNative.freezeRotation(1);
        IWindowManagerNative.thawRotation();
        IWindowManagerNative.dismissKeyguard();
        IWindowManagerNative.clearForcedDisplayDensityForUser(0, 10);
        assertEquals(Arrays.asList("freezeRotation[1, IWindowManagerWrapper]", "thawRotation[IWindowManagerWrapper]",
                "dismissKeyguard[null, null]", "clearForcedDisplayDensityForUser[0, 10]"), wmsCalls);
        // Display 2 gives 420 + 2 = 422 from the fake service.
        assertEquals(422, WindowManagerGlobalNative.getInitialDisplayDensity(2));
    }

    @Test
    public void screenshotHasTheSizeAskedForTurnedByTheRotation() {
        // The 1080x2400 area is asked for at 540x1200 with rotation 1, and the bitmap comes back
        // 1200 wide and 540 high, its sides swapped.
        Bitmap shot = SurfaceControlNative.screenshot(new Rect(0, 0, 1080, 2400), 540, 1200, 1);
        assertEquals(1200, shot.getWidth());
        assertEquals(540, shot.getHeight());
    }

    @Test
    public void quickClickAndGestureExclusion() {
        View view = new View(activity);
        // On the ROM path enableQuickClick only has to return without throwing; the stock test
        // shows it throws there.
        ViewNative.enableQuickClick(view);
        List<Rect> rects = Arrays.asList(new Rect(0, 100, 50, 300));
        // The rects reach the view unchanged and are read back through Android's own getter.
        ViewNative.setSystemGestureExclusionRects(view, rects);
        assertEquals(rects, view.getSystemGestureExclusionRects());
    }

    @Test
    public void privateAndSystemFlagsOfAWindow() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // 0x40 lands directly in privateFlags and is read back through the compat getter.
        WindowManagerNative.setLayoutParamsPrivateFlags(lp, 0x40);
        assertEquals(0x40, lp.privateFlags);
        assertEquals(0x40, WindowManagerNative.getLayoutParamsPrivateFlags(lp));
        int flag = WindowManagerNative.LayoutParams.SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS;
        // The mask checks only that this bit is set, ignoring any other private flags the window
        // already has.
        WindowNative.addSystemFlags(activity.getWindow(), flag);
        assertEquals(flag, activity.getWindow().getAttributes().privateFlags & flag);
    }

    @Test
    public void accessibilityManagerAndImeHeight() {
        // assertSame shows the compat call returns the context's own service instance.
        assertSame(activity.getSystemService(AccessibilityManager.class), AccessibilityManagerNative.getInstance(activity));
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // Compared with Android's own value, not a fixed number, since Robolectric decides the
        // height.
        assertEquals(imm.getInputMethodWindowVisibleHeight(), InputMethodManagerNative.getInputMethodWindowVisibleHeight(imm));
    }

    @Test
    public void constantsMatchAndroid() {
        assertEquals(WindowManager.LayoutParams.TYPE_SCREENSHOT, WindowManagerNative.LayoutParams.TYPE_SCREENSHOT);
        assertEquals(WindowManager.LayoutParams.TYPE_STATUS_BAR_ADDITIONAL, WindowManagerNative.LayoutParams.TYPE_STATUS_BAR_ADDITIONAL);
        assertEquals(WindowManager.LayoutParams.SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS,
                WindowManagerNative.LayoutParams.SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS);
        assertEquals(WindowManagerPolicyConstants.NAV_BAR_MODE_GESTURAL, WindowManagerPolicyConstantsNative.NAV_BAR_MODE_GESTURAL);
        assertEquals(WindowManagerPolicyConstants.NAV_BAR_MODE_GESTURAL_OVERLAY, WindowManagerPolicyConstantsNative.NAV_BAR_MODE_GESTURAL_OVERLAY);
        // Checked against a literal bit rather than an Android constant.
        assertEquals(1 << 28, InputDeviceNative.SOURCE_INJECT_DEVICE);
    }
}
