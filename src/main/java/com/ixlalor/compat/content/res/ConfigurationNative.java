/*
 * Reads and writes the userSetLocale boolean field of a Configuration, picking an access path from
 * the SDK level. On Q and above the wrapper is used when Utils reports support; without that
 * support, and on O or P, the field is reached by reflection. Any other level throws
 * OPRuntimeException.
 */
package com.ixlalor.compat.content.res;

import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.content.res.ConfigurationWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.FieldReflection;

import java.lang.reflect.Field;

public class ConfigurationNative {
    public static boolean getUserSetLocale(@NonNull Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return ConfigurationWrapper.getUserSetLocale(config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Because && binds tighter than ||, this branch covers Q and above without wrapper
            // support, plus exactly P and exactly O. The field is looked up again on each call,
            // and its Object value is cast to Boolean and unboxed.
            Field field = FieldReflection.findField(Configuration.class, "userSetLocale", boolean.class);
            return (Boolean) FieldReflection.getField(field, config);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static void setUserSetLocale(@NonNull Configuration config, boolean value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            ConfigurationWrapper.setUserSetLocale(config, value);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Field field = FieldReflection.findField(Configuration.class, "userSetLocale", boolean.class);
            FieldReflection.setField(field, config, value);
            return;
        }
        throw new OPRuntimeException("not Supported");
    }
}
