/*
 * Supplies the email and URL autolink regular expressions, taken from PatternsWrapper on Q and
 * newer with wrapper support, or otherwise read from static fields of android.util.Patterns by
 * reflection.
 */
package com.ixlalor.compat.util;

import android.os.Build;
import android.util.Patterns;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.PatternsWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.FieldReflection;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class PatternsNative {
    public static Pattern getEmailPattern() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return PatternsWrapper.getEmailPattern();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport() ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The field is static, so getField reads it with a null receiver; AUTOLINK_WEB_URL
            // below is read the same way.
            Field field = FieldReflection.findField(Patterns.class, "AUTOLINK_EMAIL_ADDRESS");
            return (Pattern) FieldReflection.getField(field, null);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Same three-way choice as getEmailPattern; for example SDK 27 (O_MR1) is neither P, O nor Q
     * or newer, so it throws OPRuntimeException.
     */
    public static Pattern getUrlPattern() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return PatternsWrapper.getUrlPattern();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport() ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Field field = FieldReflection.findField(Patterns.class, "AUTOLINK_WEB_URL");
            return (Pattern) FieldReflection.getField(field, null);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
