package com.ixlalor.inner.color.app;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.color.app.ColorAppExitInfoWrapper: the
 * activity class name or package name that left the front, and the package of the activity that
 * came to the front in its place (null when none did).
 */
public class ColorAppExitInfoWrapper {
    private final String mTargetName;
    private final String mResumingPackageName;

    ColorAppExitInfoWrapper(String targetName, String resumingPackageName) {
        mTargetName = targetName;
        mResumingPackageName = resumingPackageName;
    }

    public boolean hasResumingActivity() {
        return mResumingPackageName != null;
    }

    public String getResumingPackageName() {
        return mResumingPackageName;
    }

    public String getTargetName() {
        return mTargetName;
    }

    @Override
    public String toString() {
        return "ColorAppExitInfoWrapper{targetName=" + mTargetName + ", resumingPackageName="
                + mResumingPackageName + "}";
    }
}
