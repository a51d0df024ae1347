/*
 * Finds classes by name and reaches their member classes and hidden constructors. Lookup failures
 * come back as null instead of exceptions.
 */
package com.ixlalor.utils.reflection;

import java.lang.reflect.Constructor;

/**
 * Class lookups for the compat classes. A failed lookup gives null, never a checked exception.
 */
public class ClassReflection {

    public static Class<?> findClass(String name) {
        try {
            // Class.forName also initializes the class; LinkageError covers a missing dependency
            // or a failing static initializer, which also give null.
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /**
     * The member class of outer named simpleName, e.g. "Stub" for outer$Stub.
     */
    public static Class<?> findInnerClass(Class<?> outer, String simpleName) {
        if (outer == null) {
            return null;
        }
        // getDeclaredClasses lists only the members that outer declares itself, hidden ones
        // included, and none that it inherits.
        for (Class<?> inner : outer.getDeclaredClasses()) {
            if (inner.getSimpleName().equals(simpleName)) {
                return inner;
            }
        }
        return null;
    }

    public static Constructor<?> findConstructor(String className, Class<?>... parameterTypes) {
        Class<?> cls = findClass(className);
        if (cls == null) {
            return null;
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor(parameterTypes);
            // Made accessible so private or package-level constructors can be called; a
            // RuntimeException from this, such as a SecurityException, also gives null.
            constructor.setAccessible(true);
            return constructor;
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }
}
