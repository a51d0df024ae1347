/*
 * Obtains the long-screenshot interface object from the platform context class. It goes through
 * the wrapper on Q and above when supported, or through reflection on Q without that support or on
 * O or P; other levels throw OPRuntimeException. The result is returned as a plain Object.
 */
package com.ixlalor.compat.context;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.context.OneplusContextWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OneplusContextNative {
    public static final Object queryInterface() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return OneplusContextWrapper.queryInterface();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The reflection path first resolves the EType inner class, then reads its
            // ONEPLUS_LONGSCREENSHOT static field with a null receiver. That value is the single
            // argument to the static queryInterface, which is looked up with EType as its
            // parameter type.
            Class<?> eTypeClass = ClassReflection.findInnerClass(ClassReflection.findClass("com.ixlalor.android.context.IOneplusContext"), "EType");
            Field longScreenshotField = FieldReflection.findField(eTypeClass, "ONEPLUS_LONGSCREENSHOT");
            Object longScreenshotType = FieldReflection.getField(longScreenshotField, null);
            Class<?> oneplusContextClass = ClassReflection.findClass("com.ixlalor.android.context.OneplusContext");
            Method queryInterfaceMethod = MethodReflection.findMethod(oneplusContextClass, "queryInterface", eTypeClass);
            return MethodReflection.invokeMethod(queryInterfaceMethod, null, longScreenshotType);
        }
        throw new OPRuntimeException("not Supported");
    }
}
