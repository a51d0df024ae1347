/*
 * Builds a dynamic proxy whose every call goes to the given handler. When the handler returns null
 * for a primitive return type, the proxy turns that into false, 0L or 0, so Java's unboxing does
 * not throw a NullPointerException.
 */
package com.ixlalor.compat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** A test's stand-in for one of Android's system services: the handler answers; unanswered primitives get 0 or false. */
public class FakeService {
    public static <T> T of(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.invoke(proxy, method, args);
            Class<?> r = method.getReturnType();
            if (result != null || !r.isPrimitive() || r == void.class) {
                return result;
            }
            return r == boolean.class ? (Object) false : r == long.class ? (Object) 0L : (Object) 0;
        }));
    }
}
