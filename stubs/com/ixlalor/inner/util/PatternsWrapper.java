package com.ixlalor.inner.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.util.PatternsWrapper: hands on Android's
 * autolink patterns.
 */
public class PatternsWrapper {
    public static Pattern getEmailPattern() {
        return Patterns.AUTOLINK_EMAIL_ADDRESS;
    }

    public static Pattern getUrlPattern() {
        return Patterns.AUTOLINK_WEB_URL;
    }
}
