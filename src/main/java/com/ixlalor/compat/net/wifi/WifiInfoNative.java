/*
 * Forwards a string to the platform's removeDoubleQuotes: through WifiInfoWrapper on Q and above
 * with wrapper support, by reflection into the static WifiInfo method on Q without it or on P or
 * O, and with OPRuntimeException on other API levels.
 */
package com.ixlalor.compat.net.wifi;

import android.net.wifi.WifiInfo;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.WifiInfoWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class WifiInfoNative {

    public static String removeDoubleQuotes(String string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WifiInfoWrapper.removeDoubleQuotes(string);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(WifiInfo.class, "removeDoubleQuotes", String.class);
            // The String cast lets a null result through unchanged.
            return (String) MethodReflection.invokeMethod(method, null, string);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
