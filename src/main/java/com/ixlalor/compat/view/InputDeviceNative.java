/*
 * Exposes SOURCE_INJECT_DEVICE. Both branches of the static check assign the same constant, so its
 * value does not depend on the SDK level or wrapper support.
 */
package com.ixlalor.compat.view;

import android.os.Build;

import com.ixlalor.utils.Utils;

public class InputDeviceNative {
    public static int SOURCE_INJECT_DEVICE = 0;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            SOURCE_INJECT_DEVICE = 268435456;
        } else {
            SOURCE_INJECT_DEVICE = 268435456;
        }
    }
}
