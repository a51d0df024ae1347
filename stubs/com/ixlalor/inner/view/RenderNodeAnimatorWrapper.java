package com.ixlalor.inner.view;

import android.graphics.CanvasProperty;
import android.graphics.Paint;
import android.view.RenderNodeAnimator;
import android.view.View;

import com.ixlalor.inner.graphics.CanvasPropertyWrapper;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.RenderNodeAnimatorWrapper: holds an
 * android.view.RenderNodeAnimator and hands each call on to it.
 */
public class RenderNodeAnimatorWrapper {
    private final RenderNodeAnimator mAnimator;

    @SuppressWarnings("unchecked")
    public RenderNodeAnimatorWrapper(CanvasPropertyWrapper property, float finalValue) {
        mAnimator = new RenderNodeAnimator((CanvasProperty<Float>) property.getCanvasProperty(), finalValue);
    }

    @SuppressWarnings("unchecked")
    public RenderNodeAnimatorWrapper(CanvasPropertyWrapper property, int paintField, float finalValue) {
        mAnimator = new RenderNodeAnimator((CanvasProperty<Paint>) property.getCanvasProperty(), paintField, finalValue);
    }

    public void setTarget(View view) {
        mAnimator.setTarget(view);
    }
}
