/*
 * Builds a render-node animator that drives a canvas property, or a paint field of one, toward a
 * final value, and attaches it to a View. When Utils.isWrapperSupport("10.14.0") is true it uses
 * RenderNodeAnimatorWrapper. Otherwise it creates android.view.RenderNodeAnimator through its
 * constructor by reflection and calls setTarget reflectively.
 */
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
     * Holds either a RenderNodeAnimatorWrapper or a reflected RenderNodeAnimator, depending on the
     * constructor path; it stays null if reflective construction failed.
     */
    private Object mObject;

    public RenderNodeAnimatorNative(CanvasPropertyNative property, float finalValue) {
        if (Utils.isWrapperSupport("10.14.0")) {
            this.mObject = new RenderNodeAnimatorWrapper((CanvasPropertyWrapper) property.getProperty(), finalValue);
            return;
        }
        Constructor constructor = ClassReflection.findConstructor("android.view.RenderNodeAnimator", ClassReflection.findClass("android.graphics.CanvasProperty"), float.class);
        try {
            this.mObject = constructor.newInstance(property.getProperty(), finalValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RenderNodeAnimatorNative(CanvasPropertyNative property, int paintField, float finalValue) {
        if (Utils.isWrapperSupport("10.14.0")) {
            this.mObject = new RenderNodeAnimatorWrapper((CanvasPropertyWrapper) property.getProperty(), paintField, finalValue);
            return;
        }
        Constructor constructor = ClassReflection.findConstructor("android.view.RenderNodeAnimator", ClassReflection.findClass("android.graphics.CanvasProperty"), int.class, float.class);
        try {
            this.mObject = constructor.newInstance(property.getProperty(), paintField, finalValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTarget(View view) {
        if (Utils.isWrapperSupport("10.14.0")) {
            Object animator = this.mObject;
            // The actual type is checked as well, so an instance built by reflection still goes to
            // the reflective call even when wrapper support is reported now.
            if (animator instanceof RenderNodeAnimatorWrapper) {
                ((RenderNodeAnimatorWrapper) animator).setTarget(view);
                return;
            }
        }
        // Reached when the wrapper is unsupported or mObject is not a wrapper; mObject is expected
        // to be a platform RenderNodeAnimator here.
        MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.RenderNodeAnimator"), "setTarget", View.class), this.mObject, view);
    }
}
