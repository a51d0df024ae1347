package com.ixlalor.inner.net;

import android.content.Context;
import android.net.NetworkPolicy;
import android.net.NetworkPolicyManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.NetworkPolicyManagerWrapper: hands on to
 * Android's hidden NetworkPolicyManager, each NetworkPolicy in a NetworkPolicyWrapper.
 */
public class NetworkPolicyManagerWrapper {
    private final NetworkPolicyManager mManager;

    private NetworkPolicyManagerWrapper(NetworkPolicyManager manager) {
        mManager = manager;
    }

    public static NetworkPolicyManagerWrapper from(Context context) {
        return new NetworkPolicyManagerWrapper(NetworkPolicyManager.from(context));
    }

    public NetworkPolicyWrapper[] getNetworkPolicies() {
        NetworkPolicy[] policies = mManager.getNetworkPolicies();
        NetworkPolicyWrapper[] wrappers = new NetworkPolicyWrapper[policies.length];
        for (int i = 0; i < policies.length; i++) {
            wrappers[i] = new NetworkPolicyWrapper(policies[i]);
        }
        return wrappers;
    }

    public void setNetworkPolicies(NetworkPolicyWrapper[] wrappers) {
        NetworkPolicy[] policies = new NetworkPolicy[wrappers.length];
        for (int i = 0; i < wrappers.length; i++) {
            policies[i] = wrappers[i].getNetworkPolicy();
        }
        mManager.setNetworkPolicies(policies);
    }
}
