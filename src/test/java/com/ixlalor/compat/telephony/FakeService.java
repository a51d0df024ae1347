package com.ixlalor.compat.telephony;

import android.os.Binder;
import android.os.IInterface;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.function.BiFunction;

/**
 * Puts in place, under Robolectric's service manager, a system service that Robolectric leaves
 * empty (the radio's ITelephony, the role service), answering each call through the test's answer;
 * a null answer gives the return type's default.
 */
public class FakeService {

    public static <T extends IInterface> void install(String name, Class<T> type,
            BiFunction<String, Object[], Object> answer) {
        T fake = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return new Binder();
                    }
                    Object result = answer.apply(method.getName(), args);
                    Class<?> returnType = method.getReturnType();
                    if (result == null && returnType.isPrimitive() && returnType != void.class) {
                        return Array.get(Array.newInstance(returnType, 1), 0);
                    }
                    return result;
                }));
        ShadowServiceManager.addBinderService(name, type, fake);
    }
}
