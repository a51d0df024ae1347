package com.ixlalor.inner.view;

import android.view.Window;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.WindowWrapper: hands on to Android's hidden
 * Window.addSystemFlags(int).
 */
public class WindowWrapper {
    public static void addSystemFlags(Window window, int flags) {
        window.addSystemFlags(flags);
    }
}
