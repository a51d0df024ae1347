/*
 * Finds methods along a class hierarchy, including hidden ones, and calls them. Lookup and call
 * failures come back as null, so a null result can mean failure, a void method or a real null
 * return value.
 */
package com.ixlalor.utils.reflection;

import java.lang.reflect.Method;

/**
 * Method lookups and calls for the compat classes. A failed lookup gives null; so does a call
 * that cannot be made or that throws, after its cause is printed.
 */
public class MethodReflection {

    /**
     * Searches cls and then its superclasses for a method of that name and exact parameter types,
     * public or hidden, and last the public methods that cls inherits from its interfaces.
     */
    public static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        // Parameter types must match exactly: getDeclaredMethod does not accept a subtype in place
        // of a declared parameter type.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                // Opened so invokeMethod can call private or package-level methods.
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException | RuntimeException | LinkageError e) {
                // try the superclass
            }
        }
        try {
            // getMethod covers public interface methods, such as defaults, that no class in the
            // chain declares.
            return cls == null ? null : cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    /**
     * receiver is null for a static method.
     */
    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            // A method that throws arrives wrapped in InvocationTargetException and is caught
            // here; primitive results come back boxed and void gives null.
            return method.invoke(receiver, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
