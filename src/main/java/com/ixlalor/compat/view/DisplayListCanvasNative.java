/*
 * Draws a circle whose centre, radius and paint are canvas properties, unwrapping each
 * CanvasPropertyNative to the object it carries and passing it to the wrapper or to the platform
 * method.
 */
package com.ixlalor.compat.view;

import android.graphics.Canvas;

import com.ixlalor.compat.graphics.CanvasPropertyNative;
import com.ixlalor.inner.graphics.CanvasPropertyWrapper;
import com.ixlalor.inner.view.DisplayListCanvasWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class DisplayListCanvasNative {
    public static void drawCircle(Canvas canvas, CanvasPropertyNative cx, CanvasPropertyNative cy, CanvasPropertyNative radius, CanvasPropertyNative paint) {
        if (Utils.isWrapperSupport("10.14.0")) {
            // Each property must carry a CanvasPropertyWrapper on this path, or the cast throws
            // ClassCastException.
            DisplayListCanvasWrapper.drawCircle(canvas, (CanvasPropertyWrapper) cx.getProperty(), (CanvasPropertyWrapper) cy.getProperty(), (CanvasPropertyWrapper) radius.getProperty(), (CanvasPropertyWrapper) paint.getProperty());
            return;
        }
        Class displayListCanvasClass = ClassReflection.findClass("android.view.DisplayListCanvas");
        Class canvasPropertyClass = ClassReflection.findClass("android.graphics.CanvasProperty");
        // The canvas is the receiver of the reflective call, so on this path it must be an
        // android.view.DisplayListCanvas instance and each property a platform CanvasProperty. All
        // four parameters are looked up with the same class.
        MethodReflection.invokeMethod(MethodReflection.findMethod(displayListCanvasClass, "drawCircle", canvasPropertyClass, canvasPropertyClass, canvasPropertyClass, canvasPropertyClass), canvas, cx.getProperty(), cy.getProperty(), radius.getProperty(), paint.getProperty());
    }
}
