package com.ixlalor.inner.widget;

import android.graphics.PorterDuff;
import android.widget.RemoteViews;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.widget.RemoteViewsWrapper: hands on to Android's
 * hidden RemoteViews members of the same name.
 */
public class RemoteViewsWrapper {
    public static int estimateMemoryUsage(RemoteViews views) {
        return views.estimateMemoryUsage();
    }

    public static void setDrawableTint(RemoteViews views, int viewId, boolean targetBackground, int colorFilter, PorterDuff.Mode mode) {
        views.setDrawableTint(viewId, targetBackground, colorFilter, mode);
    }
}
