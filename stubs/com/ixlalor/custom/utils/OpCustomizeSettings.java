package com.ixlalor.custom.utils;

import android.os.SystemProperties;

/**
 * Stand-in for the ROM's com.ixlalor.custom.utils.OpCustomizeSettings: the phone's custom edition
 * comes from the system property ro.ixlalor.custom.type (SW, AVG or MCL; NONE when unset or other).
 */
public class OpCustomizeSettings {
    public static final String CUSTOM_TYPE_PROPERTY = "ro.ixlalor.custom.type";

    public enum CUSTOM_TYPE {
        NONE, SW, AVG, MCL
    }

    public static CUSTOM_TYPE getCustomType() {
        String type = SystemProperties.get(CUSTOM_TYPE_PROPERTY);
        for (CUSTOM_TYPE customType : CUSTOM_TYPE.values()) {
            if (customType.name().equals(type)) {
                return customType;
            }
        }
        return CUSTOM_TYPE.NONE;
    }
}
