/*
 * Reads a system property through the hidden static SystemProperties.get(String).
 */
package com.ixlalor.compat.os;

import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class SystemPropertiesNative {
    /**
     * Reflects on the hidden static android.os.SystemProperties.get(String) on every API level;
     * an unset key gives "".
     */
    public static String get(String key) {
        // The receiver is null because get is static; a failed lookup or call gives null.
        return (String) MethodReflection.invokeMethod(MethodReflection.findMethod(
                ClassReflection.findClass("android.os.SystemProperties"), "get", String.class), null, key);
    }
}
