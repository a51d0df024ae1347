package com.ixlalor.inner.view;

import android.os.RemoteException;
import android.view.WindowManagerGlobal;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.IWindowManagerWrapper: hands each call on to
 * Android's IWindowManager from WindowManagerGlobal.getWindowManagerService(). Android 15's
 * freezeRotation and thawRotation also take the caller's name.
 */
public class IWindowManagerWrapper {
    private static final String CALLER = "IWindowManagerWrapper";

    public static void dismissKeyguard() throws RemoteException {
        WindowManagerGlobal.getWindowManagerService().dismissKeyguard(null, null);
    }

    public static void clearForcedDisplayDensityForUser(int displayId, int userId) throws RemoteException {
        WindowManagerGlobal.getWindowManagerService().clearForcedDisplayDensityForUser(displayId, userId);
    }

    public static void freezeRotation(int rotation) throws RemoteException {
        WindowManagerGlobal.getWindowManagerService().freezeRotation(rotation, CALLER);
    }

    public static void thawRotation() throws RemoteException {
        WindowManagerGlobal.getWindowManagerService().thawRotation(CALLER);
    }
}
