package com.ixlalor.inner.animation;

import android.animation.ValueAnimator;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.animation.ValueAnimatorWrapper: each member
 * hands on to the Android member of the same name.
 */
public class ValueAnimatorWrapper {
    public static float getDurationScale() {
        return ValueAnimator.getDurationScale();
    }

    public static void setDurationScale(float durationScale) {
        ValueAnimator.setDurationScale(durationScale);
    }
}
