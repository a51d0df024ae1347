/*
 * Exposes the navigation bar mode numbers and the overlay package names for the three-button,
 * two-button and gestural modes as static fields, filled once by the static initializer when the
 * class is first loaded.
 */
package com.ixlalor.compat.view;

import android.os.Build;

import com.ixlalor.utils.Utils;

public class WindowManagerPolicyConstantsNative {
    public static int NAV_BAR_MODE_2BUTTON;
    public static int NAV_BAR_MODE_3BUTTON;
    public static String NAV_BAR_MODE_3BUTTON_OVERLAY;
    public static String NAV_BAR_MODE_2BUTTON_OVERLAY;
    public static String NAV_BAR_MODE_GESTURAL_OVERLAY;
    public static int NAV_BAR_MODE_GESTURAL;

    static {
        // Both branches assign the same values, so every device sees 3-button 0, 2-button 1 and
        // gestural 2, whatever the API level or the wrapper check returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            NAV_BAR_MODE_2BUTTON = 1;
            NAV_BAR_MODE_3BUTTON = 0;
            NAV_BAR_MODE_3BUTTON_OVERLAY = "com.android.internal.systemui.navbar.threebutton";
            NAV_BAR_MODE_2BUTTON_OVERLAY = "com.android.internal.systemui.navbar.twobutton";
            NAV_BAR_MODE_GESTURAL_OVERLAY = "com.android.internal.systemui.navbar.gestural";
            NAV_BAR_MODE_GESTURAL = 2;
        } else {
            NAV_BAR_MODE_3BUTTON_OVERLAY = "com.android.internal.systemui.navbar.threebutton";
            NAV_BAR_MODE_2BUTTON_OVERLAY = "com.android.internal.systemui.navbar.twobutton";
            NAV_BAR_MODE_GESTURAL_OVERLAY = "com.android.internal.systemui.navbar.gestural";
            NAV_BAR_MODE_GESTURAL = 2;
            NAV_BAR_MODE_2BUTTON = 1;
            NAV_BAR_MODE_3BUTTON = 0;
        }
    }
}
