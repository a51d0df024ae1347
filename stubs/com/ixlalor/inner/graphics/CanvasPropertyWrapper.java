package com.ixlalor.inner.graphics;

import android.graphics.CanvasProperty;
import android.graphics.Paint;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.graphics.CanvasPropertyWrapper: holds the
 * android.graphics.CanvasProperty that Android's hidden factories return.
 */
public class CanvasPropertyWrapper {
    private final CanvasProperty<?> mProperty;

    private CanvasPropertyWrapper(CanvasProperty<?> property) {
        mProperty = property;
    }

    public static CanvasPropertyWrapper createPaint(Paint paint) {
        return new CanvasPropertyWrapper(CanvasProperty.createPaint(paint));
    }

    public static CanvasPropertyWrapper createFloat(float initialValue) {
        return new CanvasPropertyWrapper(CanvasProperty.createFloat(initialValue));
    }

    /** The Android property, for the other stand-ins that hand it on. */
    public CanvasProperty<?> getCanvasProperty() {
        return mProperty;
    }
}
