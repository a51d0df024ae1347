package com.ixlalor.inner.net;

import android.net.NetworkPolicy;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.NetworkPolicyWrapper: holds the Android
 * NetworkPolicy that it wraps.
 */
public class NetworkPolicyWrapper {
    private final NetworkPolicy mNetworkPolicy;

    public NetworkPolicyWrapper(NetworkPolicy policy) {
        mNetworkPolicy = policy;
    }

    public NetworkPolicy getNetworkPolicy() {
        return mNetworkPolicy;
    }
}
