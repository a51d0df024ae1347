package com.ixlalor.inner.view;

import android.graphics.Rect;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.ViewWrapper. Android 15 has no quick click:
 * the stand-in keeps the views that have it enabled. Gesture exclusion hands on to View.
 */
public class ViewWrapper {
    private static final Set<View> sQuickClickViews = Collections.newSetFromMap(new WeakHashMap<>());

    public static void enableQuickClick(View view) {
        sQuickClickViews.add(view);
    }

    public static void setSystemGestureExclusionRects(View view, List<Rect> rects) {
        view.setSystemGestureExclusionRects(rects);
    }
}
