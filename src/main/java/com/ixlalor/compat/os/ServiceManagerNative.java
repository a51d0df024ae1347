/*
 * Gets a system service binder by name through the hidden static ServiceManager.getService.
 */
package com.ixlalor.compat.os;

import android.os.IBinder;

import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class ServiceManagerNative {
    /**
     * Reflects on the hidden static android.os.ServiceManager.getService(String) on every API
     * level; a service that is not registered gives null.
     */
    public static IBinder getService(String name) {
        // A failed lookup or a throwing call makes invokeMethod return null, and casting null to
        // IBinder gives null.
        return (IBinder) MethodReflection.invokeMethod(MethodReflection.findMethod(
                ClassReflection.findClass("android.os.ServiceManager"), "getService", String.class), null, name);
    }
}
