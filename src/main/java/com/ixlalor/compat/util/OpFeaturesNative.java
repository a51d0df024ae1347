/*
 * Answers whether a named device feature is supported and reads the product name, using
 * OpFeaturesWrapper when available and otherwise static members of android.util.OpFeatures reached
 * by reflection.
 */
package com.ixlalor.compat.util;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.OpFeaturesWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OpFeaturesNative {
    public static boolean isSupport(String feature) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return OpFeaturesWrapper.isSupport(feature);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport() ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            Class<?> cls = ClassReflection.findClass("android.util.OpFeatures");
            // The feature string is used as the name of a static int field; its value, wrapped in
            // a one-element array, is what isSupport(int[]) receives. An unknown name leaves field
            // null, and the method returns false at its end.
            Field field = FieldReflection.findField(cls, feature, int.class);
            if (field != null) {
                int featureInt = (Integer) FieldReflection.getField(field, null);
                Method method = MethodReflection.findMethod(cls, "isSupport", int[].class);
                if (method != null) {
                    return (Boolean) MethodReflection.invokeMethod(method, null, new int[]{featureInt});
                }
                return false;
            }
        } else {
            throw new OPRuntimeException("not Supported");
        }
        return false;
    }

    public static String getProductName() {
        // No SDK or wrapper check here: the product name is always read through reflection.
        Class<?> cls = ClassReflection.findClass("android.util.OpFeatures");
        Method method = MethodReflection.findMethod(cls, "getProductName");
        return (String) MethodReflection.invokeMethod(method, null);
    }
}
