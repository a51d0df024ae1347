package com.ixlalor.inner.content.res;

import android.content.res.Configuration;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.content.res.ConfigurationWrapper: reads and
 * writes Android's Configuration.userSetLocale field.
 */
public class ConfigurationWrapper {
    public static boolean getUserSetLocale(Configuration config) {
        return config.userSetLocale;
    }

    public static void setUserSetLocale(Configuration config, boolean value) {
        config.userSetLocale = value;
    }
}
