package com.ixlalor.inner.net;

import android.net.ConnectivityManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.ConnectivityManagerWrapper: hands on to
 * ConnectivityManager's hidden tethering members.
 */
public class ConnectivityManagerWrapper {

    public static void startTethering(ConnectivityManager conn, int type, boolean showProvisioningUi) {
        conn.startTethering(type, showProvisioningUi, new ConnectivityManager.OnStartTetheringCallback() {
        });
    }

    public static void stopTethering(ConnectivityManager conn, int type) {
        conn.stopTethering(type);
    }
}
