package com.ixlalor.inner.net;

import android.net.NetworkStatsHistory;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.NetworkStatsHistoryWrapper: holds the Android
 * NetworkStatsHistory that it wraps.
 */
public class NetworkStatsHistoryWrapper {
    private final NetworkStatsHistory mNetworkStatsHistory;

    public NetworkStatsHistoryWrapper(NetworkStatsHistory history) {
        mNetworkStatsHistory = history;
    }

    public NetworkStatsHistory getNetworkStatsHistory() {
        return mNetworkStatsHistory;
    }
}
