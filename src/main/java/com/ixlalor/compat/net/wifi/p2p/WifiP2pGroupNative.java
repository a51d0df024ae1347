/*
 * Reads a WifiP2pGroup's network id and frequency. On Q and above with wrapper support it uses
 * WifiP2pGroupWrapper. On Q without it, or on P or O, it calls the same-named zero-argument
 * WifiP2pGroup methods by reflection. On other API levels both methods throw OPRuntimeException.
 */
package com.ixlalor.compat.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.p2p.WifiP2pGroupWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class WifiP2pGroupNative {

    /**
     * On API 27 (O_MR1) the equality test against O fails, so this throws even though both O and P
     * are handled.
     */
    public static int getNetworkId(WifiP2pGroup group) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WifiP2pGroupWrapper.getNetworkId(group);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(WifiP2pGroup.class, "getNetworkId");
            // Casting the Object result to int unboxes an Integer, so a null result throws
            // NullPointerException and a non-Integer throws ClassCastException.
            return (int) MethodReflection.invokeMethod(method, group);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static int getFrequency(WifiP2pGroup group) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WifiP2pGroupWrapper.getFrequency(group);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(WifiP2pGroup.class, "getFrequency");
            return (int) MethodReflection.invokeMethod(method, group);
        } else {
            throw new OPRuntimeException("not Supported");
        }

    }

}
