package com.ixlalor.inner.color.app;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.color.app.ColorAppEnterInfoWrapper: the
 * activity class name or package name that came to the front.
 */
public class ColorAppEnterInfoWrapper {
    private final String mTargetName;

    ColorAppEnterInfoWrapper(String targetName) {
        mTargetName = targetName;
    }

    public String getTargetName() {
        return mTargetName;
    }

    @Override
    public String toString() {
        return "ColorAppEnterInfoWrapper{targetName=" + mTargetName + "}";
    }
}
