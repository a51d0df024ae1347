package com.ixlalor.compat.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.INetworkPolicyManager;
import android.net.INetworkStatsService;
import android.net.ITetheringConnector;
import android.net.NetworkPolicy;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;

import com.ixlalor.inner.net.NetworkPolicyWrapper;
import com.ixlalor.inner.net.NetworkTemplateWrapper;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the net compat classes go through the inner.net wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class NetNativeRomTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void startsAndStopsTethering() throws Exception {
        NetServices.Tethering tethering = new NetServices.Tethering();
        NetServices.serve("tethering", ITetheringConnector.class, tethering);
        ConnectivityManager conn = context.getSystemService(ConnectivityManager.class);

        ConnectivityManagerNative.startTethering(conn, ConnectivityManager.TETHERING_USB, true, context);
        ConnectivityManagerNative.stopTethering(conn, ConnectivityManager.TETHERING_WIFI);

        assertEquals(ConnectivityManager.TETHERING_USB, tethering.started.tetheringType);
        assertTrue(tethering.started.showProvisioningUi);
        assertEquals(ConnectivityManager.TETHERING_WIFI, tethering.stopped);
    }

    @Test
    public void opensSessionAndForcesUpdate() throws Exception {
        NetServices.NetStats netStats = new NetServices.NetStats();
        NetServices.serve(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, netStats);
        NetworkTemplate wifi = NetworkTemplate.buildTemplateWifiWildcard();
        netStats.recorded.put(wifi, new NetworkStatsHistory(3600_000L));

        INetworkStatsServiceNative service = INetworkStatsServiceNative.getService();
        service.openSession();
        service.forceUpdate();

        assertEquals(1, netStats.sessions);
        assertSame(netStats.recorded.get(wifi), netStats.history.get(wifi));
    }

    @Test
    public void readsHistoryForNetworkTemplate() throws Exception {
        NetServices.NetStats netStats = new NetServices.NetStats();
        NetServices.serve(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, netStats);
        NetworkTemplate wifi = NetworkTemplate.buildTemplateWifiWildcard();
        NetworkStatsHistory history = new NetworkStatsHistory(3600_000L);
        history.recordData(0L, 3600_000L, 1000L, 2000L);
        netStats.history.put(wifi, history);

        INetworkStatsSessionNative session = INetworkStatsServiceNative.getService().openSession();
        NetworkStatsHistoryNative result = session.getHistoryForNetwork(
                new NetworkTemplateNative(new NetworkTemplateWrapper(wifi)), 0);

        assertEquals(3000L, result.getNetworkStatsHistoryWrapper().getNetworkStatsHistory().getTotalBytes());
    }

    @Test
    public void setsAndGetsNetworkPolicies() {
        NetServices.Policies service = new NetServices.Policies();
        NetServices.serve(Context.NETWORK_POLICY_SERVICE, INetworkPolicyManager.class, service);
        NetworkPolicy policy = new NetworkPolicy(NetworkTemplate.buildTemplateWifiWildcard(), 1, "UTC",
                1000L, 2000L, true);

        NetworkPolicyManagerNative manager = NetworkPolicyManagerNative.from(context);
        manager.setNetworkPolicies(new NetworkPolicyNative[] {new NetworkPolicyNative(new NetworkPolicyWrapper(policy))});
        NetworkPolicyNative[] policies = manager.getNetworkPolicies();

        assertArrayEquals(new NetworkPolicy[] {policy}, service.policies);
        assertEquals(1, policies.length);
        assertSame(policy, policies[0].getNetworkPolicyWrapper().getNetworkPolicy());
    }
}
