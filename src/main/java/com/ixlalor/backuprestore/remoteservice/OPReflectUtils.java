/*
 * Calls a method of a class named by its name, public or hidden, chaining
 * ClassReflection.findClass, MethodReflection.findMethod and MethodReflection.invokeMethod.
 */
package com.ixlalor.backuprestore.remoteservice;

import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

/**
 * Calls a method, public or hidden, of a class named by its name; receiver is null for a static
 * method. A failed lookup or call gives null.
 */
public final class OPReflectUtils {

    public static Object invokeMethodWithParams(Object receiver, String className, String methodName,
                                                Class<?>[] paramTypes, Object[] params) {
        // A class that is not found gives a null Class, findMethod then gives null, and
        // invokeMethod turns that null into a null result, so every failure ends in null.
        return MethodReflection.invokeMethod(MethodReflection.findMethod(
                ClassReflection.findClass(className), methodName, paramTypes), receiver, params);
    }

    public static Object invokeMethodWithNoParams(Object receiver, String className, String methodName) {
        // Empty arrays match only a method that takes no parameters.
        return invokeMethodWithParams(receiver, className, methodName, new Class<?>[0], new Object[0]);
    }
}
