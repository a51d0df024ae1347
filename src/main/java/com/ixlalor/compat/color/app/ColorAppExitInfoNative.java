/*
 * Read-only view over a ColorAppExitInfoWrapper. Each getter and toString forwards directly to the
 * wrapped object. ColorAppSwitchManagerNative builds a new one for every exit callback it relays.
 */
package com.ixlalor.compat.color.app;

import com.ixlalor.inner.color.app.ColorAppExitInfoWrapper;

public class ColorAppExitInfoNative {
    private ColorAppExitInfoWrapper mColorAppExitInfoWrapper;

    public ColorAppExitInfoNative(ColorAppExitInfoWrapper colorAppExitInfoWrapper) {
        mColorAppExitInfoWrapper = colorAppExitInfoWrapper;
    }

    public boolean hasResumingActivity() {
        return mColorAppExitInfoWrapper.hasResumingActivity();
    }

    public String getResumingPackageName() {
        return mColorAppExitInfoWrapper.getResumingPackageName();
    }

    public String getTargetName() {
        return mColorAppExitInfoWrapper.getTargetName();
    }

    @Override 
    public String toString() {
        return mColorAppExitInfoWrapper.toString();
    }
}
