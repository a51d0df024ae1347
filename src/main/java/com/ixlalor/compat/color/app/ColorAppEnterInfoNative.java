/*
 * Wraps a ColorAppEnterInfoWrapper from the app-switch callbacks and passes its target name and
 * string form straight through from that wrapped object.
 */
package com.ixlalor.compat.color.app;

import com.ixlalor.inner.color.app.ColorAppEnterInfoWrapper;

public class ColorAppEnterInfoNative {
    private ColorAppEnterInfoWrapper mColorAppEnterInfoWrapper;

    public ColorAppEnterInfoNative(ColorAppEnterInfoWrapper colorAppEnterInfoWrapper) {
        mColorAppEnterInfoWrapper = colorAppEnterInfoWrapper;
    }

    public String getTargetName() {
        return mColorAppEnterInfoWrapper.getTargetName();
    }

    @Override 
    public String toString() {
        return mColorAppEnterInfoWrapper.toString();
    }
}
