/*
 * Supplies window layout constants and reads or writes the privateFlags field of a
 * WindowManager.LayoutParams. The flag accessors use WindowManagerWrapper on Q and later with
 * wrapper support. They use reflection on API 26, 28, or Q and later without the wrapper, and
 * throw OPRuntimeException at other levels.
 */
package com.ixlalor.compat.view;

import android.os.Build;
import android.view.WindowManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.WindowManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.FieldReflection;

public class WindowManagerNative {

    public static class LayoutParams {
        public static int SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS = 0;
        public static int TYPE_SCREENSHOT = 0;
        public static int TYPE_STATUS_BAR_ADDITIONAL = 0;
        public static int TYPE_STATUS_BAR_SUB_PANEL = 0;
        public static int TYPE_SYSTEM_LONGSHOT = 0;

        static {
            // Both branches assign identical values, so each constant is the same whatever the SDK
            // level or wrapper state. The block runs once, on first use of this nested class.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !Utils.isWrapperSupport()) {
                TYPE_SCREENSHOT = 2036;
                TYPE_STATUS_BAR_SUB_PANEL = 2017;
                TYPE_STATUS_BAR_ADDITIONAL = 2041;
                TYPE_SYSTEM_LONGSHOT = 2303;
                SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS = 524288;
            } else {
                TYPE_SCREENSHOT = 2036;
                TYPE_SYSTEM_LONGSHOT = 2303;
                SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS = 524288;
                TYPE_STATUS_BAR_SUB_PANEL = 2017;
                TYPE_STATUS_BAR_ADDITIONAL = 2041;
            }
        }
    }

    public static int getLayoutParamsPrivateFlags(WindowManager.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WindowManagerWrapper.getLayoutParamsPrivateFlags(layoutParams);
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        // Reads the int field privateFlags reflectively and unboxes the returned value.
        return (int) FieldReflection.getField(FieldReflection.findField(WindowManager.LayoutParams.class, "privateFlags", int.class), layoutParams);
    }

    public static void setLayoutParamsPrivateFlags(WindowManager.LayoutParams layoutParams, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            WindowManagerWrapper.setLayoutParamsPrivateFlags(layoutParams, flags);
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        } else {
            // The field is overwritten with flags, not combined with its current value. To add a
            // bit, read the field first: for example, pass getLayoutParamsPrivateFlags(lp) |
            // SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS.
            FieldReflection.setField(FieldReflection.findField(WindowManager.LayoutParams.class, "privateFlags", int.class), layoutParams, flags);
        }
    }
}
