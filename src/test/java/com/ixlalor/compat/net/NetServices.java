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

    public static <T extends IInterface> T serve(String name, Class<T> type, Object service) {
        T binder = ReflectionHelpers.createDelegatingProxy(type, service);
        ShadowServiceManager.addBinderService(name, type, binder);
        return binder;
    }

    /** "tethering": records what it is asked. */
    public static class Tethering {
        public TetheringRequestParcel started;
        public int stopped = -1;

        public void startTethering(TetheringRequestParcel request, String pkg, String tag, IIntResultListener l) {
            started = request;
        }

        public void stopTethering(int type, String pkg, String tag, IIntResultListener l) {
            stopped = type;
        }
    }

    /** "netstats": one history per template, recorded until forceUpdate takes it in. */
    public static class NetStats {
        public final Map<NetworkTemplate, NetworkStatsHistory> recorded = new HashMap<>();
        public final Map<NetworkTemplate, NetworkStatsHistory> history = new HashMap<>();
        public int sessions;

        public INetworkStatsSession openSession() {
            sessions++;
            return ReflectionHelpers.createDelegatingProxy(INetworkStatsSession.class, this);
        }

        public void forceUpdate() {
            history.putAll(recorded);
        }

        public NetworkStatsHistory getHistoryForNetwork(NetworkTemplate template, int fields) {
            return history.get(template);
        }
    }

    /** "netpolicy": keeps the policies that it is given. */
    public static class Policies {
        public NetworkPolicy[] policies = new NetworkPolicy[0];

        public void setNetworkPolicies(NetworkPolicy[] policies) {
            this.policies = policies;
        }

        public NetworkPolicy[] getNetworkPolicies(String callingPackage) {
            return policies;
        }
    }
}
