/*
 * Runs the net compat calls with no wrapper version property, so they reach Android's hidden
 * members by reflection. All the checks sit in one test against one NetServices object. Here the
 * compat objects are built straight from Android objects rather than inner.net wrappers, and
 * results are read through getters that return Android types directly.
 */
package com.ixlalor.compat.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.INetworkPolicyManager;
import android.net.INetworkStatsService;
import android.net.ITetheringConnector;
import android.net.NetworkPolicy;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stock Android: no wrapper, so the net compat classes reflect on Android's hidden members.
 * startTethering is left out: its dexmaker callback is a dex file, which the JVM host cannot load.
 */
@RunWith(RobolectricTestRunner.class)
public class NetNativeStockTest {

    @Test
    public void stopsTetheringAndReadsStatsAndPoliciesByReflection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The services are registered inside the test, because this class has no setUp.
        NetServices services = new NetServices();
        NetServices.serve("tethering", ITetheringConnector.class, services);
        NetServices.serve(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, services);
        NetServices.serve(Context.NETWORK_POLICY_SERVICE, INetworkPolicyManager.class, services);
        NetworkTemplate wifi = NetworkTemplate.buildTemplateWifiWildcard();
        NetworkStatsHistory history = new NetworkStatsHistory(3600_000L);
        // The history stays empty, because the check below compares identity and needs no data.
        services.history.put(wifi, history);
        NetworkPolicy policy = new NetworkPolicy(wifi, 1, "UTC", 1000L, 2000L, true);

        ConnectivityManagerNative.stopTethering(context.getSystemService(ConnectivityManager.class),
                ConnectivityManager.TETHERING_USB);
        INetworkStatsServiceNative service = INetworkStatsServiceNative.getService();
        // The session is opened before forceUpdate. NetServices counts both calls, but only
        // updates is checked.
        INetworkStatsSessionNative session = service.openSession();
        service.forceUpdate();
        NetworkPolicyManagerNative manager = NetworkPolicyManagerNative.from(context);
        manager.setNetworkPolicies(new NetworkPolicyNative[] {new NetworkPolicyNative(policy)});

        assertEquals(ConnectivityManager.TETHERING_USB, services.stopped);
        assertEquals(1, services.updates);
        // assertSame shows that the session returned the map's own history object for the wifi
        // template.
        assertSame(history, session.getHistoryForNetwork(new NetworkTemplateNative(wifi), 0).getNetworkStatsHistory());
        assertArrayEquals(new NetworkPolicy[] {policy}, services.policies);
        // The policy read back is the stored object itself, returned without a wrapper on this
        // path.
        assertSame(policy, manager.getNetworkPolicies()[0].getNetworkPolicy());
    }
}
