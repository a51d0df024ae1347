/*
 * Acts as the tethering, network stats and network policy system services in one object. serve
 * wraps the object in a Robolectric delegating proxy of the requested interface and registers that
 * proxy under a service name. A call on the proxy runs the method here with the same signature,
 * which records what it received in public fields for tests to read. openSession returns a second
 * delegating proxy back to this same object, so session calls share the history map.
 */
package com.ixlalor.compat.net;

import android.net.IIntResultListener;
import android.net.INetworkStatsSession;
import android.net.NetworkPolicy;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;
import android.net.TetheringRequestParcel;
import android.os.IInterface;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** Android's system services behind the net calls, as the system would run them for the tests. */
public class NetServices {
    public TetheringRequestParcel started;
    /**
     * -1 stays here until stopTethering runs, and then the field holds the type that was passed.
     */
    public int stopped = -1;
    /**
     * Lookups depend on NetworkTemplate's equals and hashCode, and a template that was never
     * stored gives null.
     */
    public final Map<NetworkTemplate, NetworkStatsHistory> history = new HashMap<>();
    public int sessions;
    public int updates;
    /**
     * The array starts empty, so getNetworkPolicies returns an empty array until a set call
     * replaces it.
     */
    public NetworkPolicy[] policies = new NetworkPolicy[0];

    public static <T extends IInterface> void serve(String name, Class<T> type, Object service) {
        // Each interface call on the proxy is forwarded to the method of service that has the same
        // name and parameter types.
        ShadowServiceManager.addBinderService(name, type, ReflectionHelpers.createDelegatingProxy(type, service));
    }

    // "tethering"
    public void startTethering(TetheringRequestParcel request, String pkg, String tag, IIntResultListener l) {
        started = request;
    }

    public void stopTethering(int type, String pkg, String tag, IIntResultListener l) {
        stopped = type;
    }

    // "netstats" and its sessions
    public INetworkStatsSession openSession() {
        sessions++;
        // Session calls such as getHistoryForNetwork land on this same object.
        return ReflectionHelpers.createDelegatingProxy(INetworkStatsSession.class, this);
    }

    public void forceUpdate() {
        updates++;
    }

    public NetworkStatsHistory getHistoryForNetwork(NetworkTemplate template, int fields) {
        return history.get(template);
    }

    // "netpolicy"
    public void setNetworkPolicies(NetworkPolicy[] policies) {
        this.policies = policies;
    }

    public NetworkPolicy[] getNetworkPolicies(String callingPackage) {
        return policies;
    }
}
