package com.ixlalor.inner.net.wifi;

import android.net.wifi.ScanResult;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.wifi.ScanResultWapper (spelled so by the
 * ROM): hands on to ScanResult's hidden static band checks.
 */
public class ScanResultWapper {

    public static boolean is5GHz(int frequency) {
        return ScanResult.is5GHz(frequency);
    }

    public static boolean is24GHz(int frequency) {
        return ScanResult.is24GHz(frequency);
    }
}
