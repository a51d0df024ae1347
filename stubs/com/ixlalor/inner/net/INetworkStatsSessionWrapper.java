package com.ixlalor.inner.net;

import android.net.INetworkStatsSession;
import android.os.RemoteException;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.INetworkStatsSessionWrapper: hands on to
 * the Android INetworkStatsSession that it wraps.
 */
public class INetworkStatsSessionWrapper {
    private final INetworkStatsSession mSession;

    INetworkStatsSessionWrapper(INetworkStatsSession session) {
        mSession = session;
    }

    public NetworkStatsHistoryWrapper getHistoryForNetwork(NetworkTemplateWrapper template, int fields)
            throws RemoteException {
        return new NetworkStatsHistoryWrapper(mSession.getHistoryForNetwork(template.getNetworkTemplate(), fields));
    }
}
