package com.ixlalor.inner.util;

import android.util.OpFeatures;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.util.OpFeaturesWrapper: looks the feature up
 * by its field name in android.util.OpFeatures and asks that class; an unknown name is false.
 */
public class OpFeaturesWrapper {
    public static boolean isSupport(String feature) {
        try {
            return OpFeatures.isSupport(OpFeatures.class.getField(feature).getInt(null));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
