/*
 * Reads and writes of per-user System and Secure settings pass their name, value or default and
 * user handle through unchanged, and return Android's result as is.
 */
package com.ixlalor.inner.provider;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.provider.SettingsWrapper: each member hands on
 * to the Android member of the same name.
 */
public class SettingsWrapper {

    public static class SystemWrapper {
        public static boolean putIntForUser(ContentResolver resolver, String name, int value, int userHandle) {
            return Settings.System.putIntForUser(resolver, name, value, userHandle);
        }

        public static int getIntForUser(ContentResolver resolver, String name, int defaultValue, int userHandle) {
            return Settings.System.getIntForUser(resolver, name, defaultValue, userHandle);
        }

        public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
            return Settings.System.putStringForUser(resolver, name, value, userHandle);
        }

        public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            return Settings.System.getStringForUser(resolver, name, userHandle);
        }
    }

    public static class SecureWrapper {
        public static boolean putIntForUser(ContentResolver resolver, String name, int value, int userHandle) {
            return Settings.Secure.putIntForUser(resolver, name, value, userHandle);
        }

        public static int getIntForUser(ContentResolver resolver, String name, int defaultValue, int userHandle) {
            return Settings.Secure.getIntForUser(resolver, name, defaultValue, userHandle);
        }

        public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
            return Settings.Secure.putStringForUser(resolver, name, value, userHandle);
        }

        public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            return Settings.Secure.getStringForUser(resolver, name, userHandle);
        }
    }
}
