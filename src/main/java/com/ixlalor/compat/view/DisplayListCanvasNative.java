package com.ixlalor.compat.view;

import android.graphics.Canvas;

import com.ixlalor.compat.graphics.CanvasPropertyNative;
import com.ixlalor.inner.graphics.CanvasPropertyWrapper;
import com.ixlalor.inner.view.DisplayListCanvasWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class DisplayListCanvasNative {
    /**
     * This is gated on wrapper version 10.14.0, not on SDK level, and never throws as unsupported.
     * Each property must hold a CanvasPropertyWrapper on the wrapper path and a raw CanvasProperty
     * otherwise.
     */
    public static void drawCircle(Canvas canvas, CanvasPropertyNative canvasPropertyNative, CanvasPropertyNative canvasPropertyNative2, CanvasPropertyNative canvasPropertyNative3, CanvasPropertyNative canvasPropertyNative4) {
        if (Utils.isWrapperSupport("10.14.0")) {
            DisplayListCanvasWrapper.drawCircle(canvas, (CanvasPropertyWrapper) canvasPropertyNative.getProperty(), (CanvasPropertyWrapper) canvasPropertyNative2.getProperty(), (CanvasPropertyWrapper) canvasPropertyNative3.getProperty(), (CanvasPropertyWrapper) canvasPropertyNative4.getProperty());
            return;
        }
        Class findClass = ClassReflection.findClass("android.view.DisplayListCanvas");
        Class findClass2 = ClassReflection.findClass("android.graphics.CanvasProperty");
        // The canvas is the receiver, so it must be an android.view.DisplayListCanvas instance
        // here.
        MethodReflection.invokeMethod(MethodReflection.findMethod(findClass, "drawCircle", findClass2, findClass2, findClass2, findClass2), canvas, canvasPropertyNative.getProperty(), canvasPropertyNative2.getProperty(), canvasPropertyNative3.getProperty(), canvasPropertyNative4.getProperty());
    }
}
