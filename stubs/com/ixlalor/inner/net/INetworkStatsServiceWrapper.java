package com.ixlalor.inner.net;

import android.content.Context;
import android.net.INetworkStatsService;
import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.INetworkStatsServiceWrapper: hands on to
 * Android's INetworkStatsService of the "netstats" service.
 */
public class INetworkStatsServiceWrapper {
    private final INetworkStatsService mService;

    private INetworkStatsServiceWrapper(INetworkStatsService service) {
        mService = service;
    }

    public static INetworkStatsServiceWrapper getService() {
        return new INetworkStatsServiceWrapper(INetworkStatsService.Stub.asInterface(
                ServiceManager.getService(Context.NETWORK_STATS_SERVICE)));
    }

    public INetworkStatsSessionWrapper openSession() throws RemoteException {
        return new INetworkStatsSessionWrapper(mService.openSession());
    }

    public void forceUpdate() throws RemoteException {
        mService.forceUpdate();
    }
}
