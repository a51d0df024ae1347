/*
 * Checks a "name:version" requirement against the library version that the ROM publishes as a
 * system property.
 */
package com.ixlalor.sdk.upgradecenter.utils;

import android.os.SystemProperties;
import android.text.TextUtils;

import com.ixlalor.utils.Utils;

/**
 * Tells whether the ROM carries one of its oplib libraries at the version that a caller needs.
 * The ROM reports the version of each library in the system property ro.ixlalor.&lt;name&gt;,
 * e.g. ro.ixlalor.oplib.x_sdk_utils = 1.2.0.
 */
public class UpgradeCenterUtils {
    public static final String OPLIB_PROPERTY_PREFIX = "ro.ixlalor.";

    /**
     * required is "name:version"; holds when the ROM has that library at that version or above,
     * compared part by part as numbers.
     */
    public static boolean isRequiredOpApiCompatibleWithRom(String required) {
        // The last colon splits name from version, e.g. "oplib.x_sdk_utils:1.2.0" gives the
        // property ro.ixlalor.oplib.x_sdk_utils and the version "1.2.0".
        int colon = required.lastIndexOf(':');
        String romVersion = SystemProperties.get(OPLIB_PROPERTY_PREFIX + required.substring(0, colon));
        // An unset property reads as empty and gives false before any comparison, so
        // compareVersion never parses an empty string here.
        return !TextUtils.isEmpty(romVersion)
                && Utils.compareVersion(romVersion, required.substring(colon + 1)) >= 0;
    }
}
