/*
 * Builds the filter given to ColorAppSwitchManagerNative.registerAppSwitchObserver. Callers add
 * lists of names under a type code, and the manager unwraps the result through getWrapper.
 */
package com.ixlalor.compat.color.app;

import com.ixlalor.inner.color.app.ColorAppSwitchConfigWrapper;

import java.util.List;

public class ColorAppSwitchConfigNative {
    private ColorAppSwitchConfigWrapper mColorAppSwitchConfigWrapper;

    /**
     * Type codes for addAppConfig, passed unchanged to the inner wrapper.
     */
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_PACKAGE = 2;

    public ColorAppSwitchConfigNative() {
        mColorAppSwitchConfigWrapper = new ColorAppSwitchConfigWrapper();
    }

    public void addAppConfig(int type, List<String> configs) {
        mColorAppSwitchConfigWrapper.addAppConfig(type, configs);
    }

    public ColorAppSwitchConfigWrapper getWrapper() {
        return mColorAppSwitchConfigWrapper;
    }
}
