package com.ixlalor.inner.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Surface;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.SurfaceControlWrapper. Android 15 has no
 * SurfaceControl.screenshot(Rect, int, int, int) and the stand-in has no screen: it gives a blank
 * bitmap of the size that the call asks for (the crop's size where width or height is 0), turned
 * for a rotation of 90 or 270 degrees.
 */
public class SurfaceControlWrapper {
    public static Bitmap screenshot(Rect sourceCrop, int width, int height, int rotation) {
        int w = width == 0 || height == 0 ? sourceCrop.width() : width;
        int h = width == 0 || height == 0 ? sourceCrop.height() : height;
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        return Bitmap.createBitmap(turned ? h : w, turned ? w : h, Bitmap.Config.ARGB_8888);
    }
}
