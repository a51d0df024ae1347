package com.ixlalor.inner.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.wifi.p2p.WifiP2pManagerWrapper: hands on
 * to WifiP2pManager's hidden members of the same names.
 */
public class WifiP2pManagerWrapper {

    /**
     * Called when Android delivers the persistent groups to its own PersistentGroupInfoListener.
     */
    public interface PersistentGroupInfoListenerWrapper {
        void onPersistentGroupInfoAvailable(WifiP2pGroupListWrapper groups);
    }

    public static void requestPersistentGroupInfo(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel c,
                                                  final PersistentGroupInfoListenerWrapper listener) {
        wifiP2pManager.requestPersistentGroupInfo(c,
                groups -> listener.onPersistentGroupInfoAvailable(new WifiP2pGroupListWrapper(groups)));
    }

    public static void setWifiP2pChannels(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel c,
                                          int lc, int oc, WifiP2pManager.ActionListener listener) {
        wifiP2pManager.setWifiP2pChannels(c, lc, oc, listener);
    }

    public static void deletePersistentGroup(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel c,
                                             int netId, WifiP2pManager.ActionListener listener) {
        wifiP2pManager.deletePersistentGroup(c, netId, listener);
    }
}
