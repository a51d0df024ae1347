/*
 * Keeps network traffic history from one of two backings, a NetworkStatsHistoryWrapper or a raw
 * hidden android.net.NetworkStatsHistory, and returns whichever was given. Each getter gives null
 * for the backing that was not used, so a caller picks its path by testing which one is set.
 */
package com.ixlalor.compat.net;

import com.ixlalor.inner.net.NetworkStatsHistoryWrapper;
import com.ixlalor.utils.reflection.ClassReflection;

/**
 * Holds either the ROM's NetworkStatsHistoryWrapper or the raw hidden android.net.NetworkStatsHistory,
 * at most one of them, for INetworkStatsSessionNative.
 */
public class NetworkStatsHistoryNative {
    private NetworkStatsHistoryWrapper mNetworkStatsHistoryWrapper;
    private Object mNetworkStatsHistory;

    /**
     * An argument that is not a NetworkStatsHistory, null included, leaves the field null.
     */
    public NetworkStatsHistoryNative(Object networkStatsHistory) {
        // Looked up by name at run time because the class is not part of the public SDK.
        Class<?> networkStatsHistoryClass = ClassReflection.findClass("android.net.NetworkStatsHistory");
        if (networkStatsHistoryClass.isInstance(networkStatsHistory)) {
            mNetworkStatsHistory = networkStatsHistory;
        }
    }

    public NetworkStatsHistoryNative(NetworkStatsHistoryWrapper networkStatsHistoryWrapper) {
        mNetworkStatsHistoryWrapper = networkStatsHistoryWrapper;
    }

    /**
     * Null unless the wrapper constructor built this object.
     */
    public NetworkStatsHistoryWrapper getNetworkStatsHistoryWrapper() {
        return mNetworkStatsHistoryWrapper;
    }

    /**
     * Null unless the Object constructor got a real NetworkStatsHistory.
     */
    public Object getNetworkStatsHistory() {
        return mNetworkStatsHistory;
    }
}
