/*
 * Tests whether a Wi-Fi frequency is in the 5 GHz or the 2.4 GHz band, choosing an implementation
 * by API level. Both methods dispatch the same way: ScanResultWapper on Q and above when
 * Utils.isWrapperSupport() is true, reflection into the same-named static ScanResult method on Q
 * without wrapper support or on P or O, and OPRuntimeException otherwise.
 */
package com.ixlalor.compat.net.wifi;

import android.net.wifi.ScanResult;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.ScanResultWapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class ScanResultNative {

    public static boolean is5GHz(int frequency) {
        // SDK_INT == O matches only API 26, so API 27 (O_MR1) and anything below 26 reach the
        // throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return ScanResultWapper.is5GHz(frequency);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(ScanResult.class, "is5GHz", int.class);
            // A null target invokes the method statically, and unboxing the Boolean result means a
            // null return throws NullPointerException.
            return (Boolean) MethodReflection.invokeMethod(method, null, frequency);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static boolean is24GHz(int frequency) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return ScanResultWapper.is24GHz(frequency);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(ScanResult.class, "is24GHz", int.class);
            return (Boolean) MethodReflection.invokeMethod(method, null, frequency);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
