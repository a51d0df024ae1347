/*
 * Enables themes through OpTheme, but only where the API level and the ROM's wrapper layer allow
 * it.
 */
package com.ixlalor.compat.util;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.sdk.utils.OpTheme;
import com.ixlalor.utils.Utils;

import java.util.HashMap;

public class OpThemeNative {
    /**
     * Enables each category's theme (category -> theme name) through the ROM's OpTheme; stock
     * Android has no such themes.
     */
    public static void enableTheme(Context context, HashMap<String, String> themes) {
        // Both checks must hold: API level 29 (Q) or higher and a non-empty wrapper version
        // property. Failing either one throws OPRuntimeException, so callers have to catch it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            new OpTheme(context).enableTheme(themes);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
