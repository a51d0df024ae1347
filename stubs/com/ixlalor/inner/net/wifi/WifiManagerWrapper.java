package com.ixlalor.inner.net.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.wifi.WifiManagerWrapper: hands on to
 * WifiManager's hidden members of the same names.
 */
public class WifiManagerWrapper {

    public static byte[] retrieveBackupData(WifiManager wifiManager) {
        return wifiManager.retrieveBackupData();
    }

    /**
     * Android 15 has no isDualBandSupported(); its successor with the same meaning (the 5 GHz
     * band besides 2.4 GHz) is is5GHzBandSupported().
     */
    public static boolean isDualBandSupported(WifiManager wifiManager) {
        return wifiManager.is5GHzBandSupported();
    }

    public static WifiConfiguration getWifiApConfiguration(WifiManager wifiManager) {
        return wifiManager.getWifiApConfiguration();
    }

    public static boolean setWifiApConfiguration(WifiManager wifiManager, WifiConfiguration wifiConfig) {
        return wifiManager.setWifiApConfiguration(wifiConfig);
    }

    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        return wifiManager.isWifiApEnabled();
    }
}
