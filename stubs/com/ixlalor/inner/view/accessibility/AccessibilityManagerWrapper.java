package com.ixlalor.inner.view.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.accessibility.AccessibilityManagerWrapper:
 * hands on to Android's hidden AccessibilityManager.getInstance(Context).
 */
public class AccessibilityManagerWrapper {
    public static AccessibilityManager getInstance(Context context) {
        return AccessibilityManager.getInstance(context);
    }
}
