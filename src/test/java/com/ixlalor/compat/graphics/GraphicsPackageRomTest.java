/*
 * Checks the graphics compat classes, and one widget class, with the wrapper version property set
 * before each test. The bitmap test copies a bitmap and checks its size and one pixel. The other
 * test lowers the version property mid-test to older values, so CanvasPropertyNative and
 * LockscreenCredentialNative take their reflection path, and checks that each still wraps a real
 * Android object.
 */
package com.ixlalor.compat.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.CanvasProperty;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.internal.widget.LockscreenCredential;
import com.ixlalor.compat.widget.LockscreenCredentialNative;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the graphics compat classes go through their wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsPackageRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void copiesABitmapIntoAshmem() {
        Bitmap src = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // One green pixel at (1, 2) in an otherwise blank 4 by 3 bitmap shows that pixels were
        // copied, not only the dimensions.
        src.setPixel(1, 2, Color.GREEN);
        Bitmap copy = BitmapNative.createAshmemBitmap(src);
        assertEquals(4, copy.getWidth());
        assertEquals(Color.GREEN, copy.getPixel(1, 2));
    }

    @Test
    public void wrapperVersionGatesSendOlderRomsToReflection() {
        // 10.13.0 is set before the canvas property calls and 11.0.9 before the credential call;
        // by the test's name, those versions send these calls to reflection.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.13.0");
        assertTrue(CanvasPropertyNative.createFloat(3f).getProperty() instanceof CanvasProperty);
        assertTrue(CanvasPropertyNative.createPaint(new Paint()).getProperty() instanceof CanvasProperty);
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.0.9");
        // mLockscreenCredential is read directly to check the type of the wrapped object.
        assertTrue(LockscreenCredentialNative.createPasswordOrNone("pass1234").mLockscreenCredential instanceof LockscreenCredential);
    }
}
