package com.ixlalor.inner.view;

import android.graphics.Canvas;
import android.graphics.CanvasProperty;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;

import com.ixlalor.inner.graphics.CanvasPropertyWrapper;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.DisplayListCanvasWrapper. Android 15 has no
 * DisplayListCanvas; its drawCircle of canvas properties lives on RecordingCanvas, which this hands
 * on to.
 */
public class DisplayListCanvasWrapper {
    @SuppressWarnings("unchecked")
    public static void drawCircle(Canvas canvas, CanvasPropertyWrapper cx, CanvasPropertyWrapper cy,
                                  CanvasPropertyWrapper radius, CanvasPropertyWrapper paint) {
        ((RecordingCanvas) canvas).drawCircle(
                (CanvasProperty<Float>) cx.getCanvasProperty(),
                (CanvasProperty<Float>) cy.getCanvasProperty(),
                (CanvasProperty<Float>) radius.getCanvasProperty(),
                (CanvasProperty<Paint>) paint.getCanvasProperty());
    }
}
