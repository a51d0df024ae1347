/*
 * Reads the wrapper version that the ROM publishes in a system property and compares dotted
 * version strings.
 */
package com.ixlalor.utils;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Tells whether the ROM carries the wrapper layer (com.ixlalor.inner.*), and from which version.
 * The ROM reports its wrapper version in a system property, e.g. 11.1.0.
 */
public class Utils {
    public static final String WRAPPER_VERSION_PROPERTY = "ro.ixlalor.wrapper.version";

    public static boolean isWrapperSupport() {
        // An unset property reads as empty, which means the wrapper layer is absent.
        return !TextUtils.isEmpty(SystemProperties.get(WRAPPER_VERSION_PROPERTY));
    }

    /**
     * Holds when the ROM's wrapper is at least version, compared part by part as numbers.
     */
    public static boolean isWrapperSupport(String version) {
        // The first check short-circuits, so compareVersion never gets an empty string, which it
        // could not parse.
        return isWrapperSupport() && compareVersion(SystemProperties.get(WRAPPER_VERSION_PROPERTY), version) >= 0;
    }

    /**
     * Compares two dotted versions part by part as numbers; a missing part counts as 0.
     */
    public static int compareVersion(String first, String second) {
        // The dot is escaped because split takes a regex; each part must be a decimal int, or
        // parseInt throws NumberFormatException.
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        // Example: "11.1" against "11.1.0" pads the third part with 0, so 0 equals 0 and the
        // result is 0; "11.1.0" against "11.2" stops at 1 versus 2 and gives a negative result.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
