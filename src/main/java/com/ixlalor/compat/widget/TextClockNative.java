/*
 * Returns a TextClock's format as a CharSequence. It goes through the wrapper on Q and later when
 * the wrapper is supported, or invokes TextClock's hidden no-argument getFormat() reflectively on
 * Q and later without the wrapper, or on exactly O or P.
 */
package com.ixlalor.compat.widget;

import android.os.Build;
import android.widget.TextClock;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.widget.TextClockWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class TextClockNative {
    public static CharSequence getFormat(TextClock textClock){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return TextClockWrapper.getFormat(textClock);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                Method method = MethodReflection.findMethod(TextClock.class,"getFormat");
                return (CharSequence)MethodReflection.invokeMethod(method, textClock);
        } else {
            // API 27 and any level below 26 reach this exception.
            throw new OPRuntimeException("not Supported");
        }
    }
}
