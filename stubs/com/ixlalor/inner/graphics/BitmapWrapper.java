package com.ixlalor.inner.graphics;

import android.graphics.Bitmap;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.graphics.BitmapWrapper: hands on to Android's
 * hidden Bitmap.createAshmemBitmap().
 */
public class BitmapWrapper {
    public static Bitmap createAshmemBitmap(Bitmap src) {
        return src.createAshmemBitmap();
    }
}
