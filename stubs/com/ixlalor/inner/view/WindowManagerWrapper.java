package com.ixlalor.inner.view;

import android.view.WindowManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.WindowManagerWrapper: reads and writes
 * Android's hidden WindowManager.LayoutParams.privateFlags.
 */
public class WindowManagerWrapper {
    public static int getLayoutParamsPrivateFlags(WindowManager.LayoutParams layoutParams) {
        return layoutParams.privateFlags;
    }

    public static void setLayoutParamsPrivateFlags(WindowManager.LayoutParams layoutParams, int flags) {
        layoutParams.privateFlags = flags;
    }
}
