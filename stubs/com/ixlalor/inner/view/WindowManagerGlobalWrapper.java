package com.ixlalor.inner.view;

import android.os.RemoteException;
import android.view.WindowManagerGlobal;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.WindowManagerGlobalWrapper: hands on to
 * Android's IWindowManager from WindowManagerGlobal.getWindowManagerService().
 */
public class WindowManagerGlobalWrapper {
    public static int getInitialDisplayDensity(int displayId) throws RemoteException {
        return WindowManagerGlobal.getWindowManagerService().getInitialDisplayDensity(displayId);
    }
}
