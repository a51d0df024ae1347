/*
 * Holds a canvas property created for a Paint or a float, built either by the wrapper or by
 * reflection on the framework CanvasProperty class. Unlike the other compat classes here, the
 * choice depends only on Utils.isWrapperSupport with a version string, not on the SDK level, so
 * neither factory throws for an unsupported level.
 */
package com.ixlalor.compat.graphics;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.ixlalor.inner.graphics.CanvasPropertyWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class CanvasPropertyNative {
    /**
     * Either the wrapper's result or the framework CanvasProperty instance; callers get it back
     * untyped through getProperty.
     */
    @NonNull
    private final Object property;

    CanvasPropertyNative (@NonNull Object property) {
        this.property = property;
    }
    
    public static CanvasPropertyNative createPaint(Paint paint) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return new CanvasPropertyNative(CanvasPropertyWrapper.createPaint(paint));
        } else {
            Class clazz = ClassReflection.findClass("android.graphics.CanvasProperty");
            // createPaint is static on CanvasProperty, which is why the call below passes a null
            // receiver.
            Method m = MethodReflection.findMethod(clazz, "createPaint", Paint.class);
            return new CanvasPropertyNative(
                    MethodReflection.invokeMethod(m, null, paint));
        }
    }
    
    public static CanvasPropertyNative createFloat(float initialValue) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return new CanvasPropertyNative(CanvasPropertyWrapper.createFloat(initialValue));
        } else {
            Class clazz = ClassReflection.findClass("android.graphics.CanvasProperty");
            // float.class matches the primitive float parameter. initialValue is autoboxed for the
            // call.
            Method m = MethodReflection.findMethod(clazz, "createFloat", float.class);
            return new CanvasPropertyNative(
                    MethodReflection.invokeMethod(m, null, initialValue));
        }
    }
    
    public Object getProperty() {
        return property;
    }
}
