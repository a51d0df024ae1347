package com.ixlalor.compat.view;

import android.view.View;

import com.ixlalor.compat.graphics.CanvasPropertyNative;
import com.ixlalor.inner.graphics.CanvasPropertyWrapper;
import com.ixlalor.inner.view.RenderNodeAnimatorWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Constructor;

public class RenderNodeAnimatorNative {
    /**
     * Holds a RenderNodeAnimatorWrapper, a raw android.view.RenderNodeAnimator, or null if
     * reflective construction failed.
     */
    private Object mObject;

    public RenderNodeAnimatorNative(CanvasPropertyNative canvasPropertyNative, float f) {
        if (Utils.isWrapperSupport("10.14.0")) {
            this.mObject = new RenderNodeAnimatorWrapper((CanvasPropertyWrapper) canvasPropertyNative.getProperty(), f);
            return;
        }
        Constructor findConstructor = ClassReflection.findConstructor("android.view.RenderNodeAnimator", ClassReflection.findClass("android.graphics.CanvasProperty"), Float.TYPE);
        // Construction errors are printed and swallowed, so the object is still created, with
        // mObject left null.
        try {
            this.mObject = findConstructor.newInstance(canvasPropertyNative.getProperty(), Float.valueOf(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RenderNodeAnimatorNative(CanvasPropertyNative canvasPropertyNative, int i, float f) {
        if (Utils.isWrapperSupport("10.14.0")) {
            this.mObject = new RenderNodeAnimatorWrapper((CanvasPropertyWrapper) canvasPropertyNative.getProperty(), i, f);
            return;
        }
        Constructor findConstructor = ClassReflection.findConstructor("android.view.RenderNodeAnimator", ClassReflection.findClass("android.graphics.CanvasProperty"), Integer.TYPE, Float.TYPE);
        try {
            this.mObject = findConstructor.newInstance(canvasPropertyNative.getProperty(), Integer.valueOf(i), Float.valueOf(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTarget(View view) {
        if (Utils.isWrapperSupport("10.14.0")) {
            Object obj = this.mObject;
            // With wrapper support but a non-wrapper mObject, including null, control falls
            // through to the reflective call.
            if (obj instanceof RenderNodeAnimatorWrapper) {
                ((RenderNodeAnimatorWrapper) obj).setTarget(view);
                return;
            }
        }
        MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.RenderNodeAnimator"), "setTarget", View.class), this.mObject, view);
    }
}
