/*
 * Keeps a network policy from one of two backings, a NetworkPolicyWrapper or a raw hidden
 * android.net.NetworkPolicy, and hands back either one unchanged.
 */
package com.ixlalor.compat.net;

import com.ixlalor.inner.net.NetworkPolicyWrapper;
import com.ixlalor.utils.reflection.ClassReflection;

/**
 * Holds either the ROM's NetworkPolicyWrapper or the raw hidden android.net.NetworkPolicy,
 * at most one of them, for NetworkPolicyManagerNative.
 */
public class NetworkPolicyNative {
    private NetworkPolicyWrapper mNetworkPolicyWrapper;
    private Object mNetworkPolicy;

    /**
     * An argument that is not a NetworkPolicy, null included, leaves the field null.
     */
    public NetworkPolicyNative(Object networkPolicy) {
        // The class is found by name at run time, since the SDK does not expose it.
        Class<?> networkPolicyClass = ClassReflection.findClass("android.net.NetworkPolicy");
        if (networkPolicyClass.isInstance(networkPolicy)) {
            mNetworkPolicy = networkPolicy;
        }
    }

    public NetworkPolicyNative(NetworkPolicyWrapper networkPolicyWrapper) {
        mNetworkPolicyWrapper = networkPolicyWrapper;
    }

    /**
     * Null when the Object constructor built this, so callers test which getter gives a non-null
     * value.
     */
    public NetworkPolicyWrapper getNetworkPolicyWrapper() {
        return mNetworkPolicyWrapper;
    }

    /**
     * Null when the wrapper constructor built this, or when the argument was rejected.
     */
    public Object getNetworkPolicy() {
        return mNetworkPolicy;
    }
}
