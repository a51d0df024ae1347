package com.ixlalor.inner.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.wifi.p2p.WifiP2pGroupWrapper: hands on to
 * WifiP2pGroup's hidden getters.
 */
public class WifiP2pGroupWrapper {

    public static int getNetworkId(WifiP2pGroup group) {
        return group.getNetworkId();
    }

    public static int getFrequency(WifiP2pGroup group) {
        return group.getFrequency();
    }
}
