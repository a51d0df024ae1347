package com.ixlalor.inner.net.wifi;

import android.net.wifi.WifiInfo;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.wifi.WifiInfoWrapper: hands on to
 * WifiInfo's hidden static removeDoubleQuotes.
 */
public class WifiInfoWrapper {

    public static String removeDoubleQuotes(String string) {
        return WifiInfo.removeDoubleQuotes(string);
    }
}
