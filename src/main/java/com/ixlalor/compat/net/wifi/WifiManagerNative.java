/*
 * Exposes soft-AP constants and WifiManager calls reached by name for backup data, dual-band
 * support, AP configuration and AP state. Every method takes the caller's WifiManager and routes
 * it the same way. On Q and above with wrapper support it goes through WifiManagerWrapper. On Q
 * without wrapper support, or on P or O, it reflects into the named WifiManager method. Elsewhere
 * it throws OPRuntimeException. The constants are set once at class load and are the same on every
 * route.
 */
package com.ixlalor.compat.net.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.WifiManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class WifiManagerNative {

    /**
     * These four fields are public, static and non-final, so the static block sets them at class
     * load but any caller can later overwrite them for every user of the class.
     */
    public static String EXTRA_WIFI_AP_STATE;
    public static int WIFI_AP_STATE_FAILED;
    public static int WIFI_AP_STATE_ENABLED;
    public static String WIFI_AP_STATE_CHANGED_ACTION;

    private static Method sTargetMethod;

    static {

        // Both branches assign identical values, so the wrapper check makes no difference to the
        // constants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            EXTRA_WIFI_AP_STATE = "wifi_state";
            WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
            WIFI_AP_STATE_FAILED = 14;
            WIFI_AP_STATE_ENABLED = 13;
        } else {
            EXTRA_WIFI_AP_STATE = "wifi_state";
            WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
            WIFI_AP_STATE_FAILED = 14;
            WIFI_AP_STATE_ENABLED = 13;
        }
    }

    public static byte[] retrieveBackupData(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WifiManagerWrapper.retrieveBackupData(wifiManager);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Looked up with no parameter types, so only the zero-argument retrieveBackupData
            // matches; the result is cast straight to byte[], so a null return reaches the caller
            // as null.
            Method method = MethodReflection.findMethod(WifiManager.class, "retrieveBackupData");
            return (byte[]) MethodReflection.invokeMethod(method, wifiManager);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static boolean isDualBandSupported(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WifiManagerWrapper.isDualBandSupported(wifiManager);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(WifiManager.class, "isDualBandSupported");
            // Unboxing the Boolean means a null reflective result throws NullPointerException
            // rather than yielding false; the same holds in setWifiApConfiguration and
            // isWifiApEnabled.
            return (Boolean) MethodReflection.invokeMethod(method, wifiManager);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static WifiConfiguration getWifiApConfiguration(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WifiManagerWrapper.getWifiApConfiguration(wifiManager);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(WifiManager.class, "getWifiApConfiguration");
            // A null result from the reflective call is returned to the caller as null.
            return (WifiConfiguration) MethodReflection.invokeMethod(method, wifiManager);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static boolean setWifiApConfiguration(WifiManager wifiManager, WifiConfiguration wifiConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WifiManagerWrapper.setWifiApConfiguration(wifiManager, wifiConfig);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // WifiConfiguration.class must be given as the parameter type for the lookup to find
            // the one-argument method; wifiConfig is passed on unchecked, null included.
            Method method = MethodReflection.findMethod(WifiManager.class, "setWifiApConfiguration", WifiConfiguration.class);
            return (Boolean) MethodReflection.invokeMethod(method, wifiManager, wifiConfig);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Below O, and on API 27 where the equality test with O fails, this throws instead of
     * reporting a state.
     */
    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WifiManagerWrapper.isWifiApEnabled(wifiManager);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(WifiManager.class, "isWifiApEnabled");
            return (Boolean) MethodReflection.invokeMethod(method, wifiManager);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
