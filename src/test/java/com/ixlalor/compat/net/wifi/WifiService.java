/*
 * Answers the hotspot state and backup data calls from two public fields that tests set before
 * calling. If nothing is set, the state is WIFI_AP_STATE_DISABLED and the backup data is null.
 */
package com.ixlalor.compat.net.wifi;

import android.net.wifi.WifiManager;

/**
 * Android's "wifi" service behind WifiManager, as the system would run it for the tests; Robolectric's
 * own shadow keeps the hotspot configuration.
 */
public class WifiService {
    public int apState = WifiManager.WIFI_AP_STATE_DISABLED;
    public byte[] backupData;

    public int getWifiApEnabledState() {
        return apState;
    }

    public byte[] retrieveBackupData() {
        return backupData;
    }
}
