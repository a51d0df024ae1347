package com.ixlalor.inner.longshot;

import android.os.Bundle;

import com.ixlalor.inner.context.OneplusContextWrapper;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.longshot.IOpLongScreenshotManagerWrapper over
 * its long-screenshot service, which Android 15 lacks. The service is the object that
 * OneplusContextWrapper.queryInterface gives; it keeps the bars' visibility of the last long
 * screenshot asked for, under "statusbar_visible" and "navigationbar_visible".
 */
public class IOpLongScreenshotManagerWrapper {
    private final Bundle mLastLongshot = new Bundle();

    public static void takeLongshot(boolean statusBarVisible, boolean navigationBarVisible) {
        Bundle longshot = ((IOpLongScreenshotManagerWrapper) OneplusContextWrapper.queryInterface()).mLastLongshot;
        longshot.putBoolean("statusbar_visible", statusBarVisible);
        longshot.putBoolean("navigationbar_visible", navigationBarVisible);
    }

    /** The last long screenshot asked for; empty before the first. */
    public Bundle getLastLongshot() {
        return new Bundle(mLastLongshot);
    }
}
