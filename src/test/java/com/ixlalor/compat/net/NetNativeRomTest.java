/*
 * Checks the tethering, network stats and network policy compat calls with the wrapper version at
 * 11.1.0, so they go through the inner.net wrappers. One NetServices object answers all three
 * binder services registered in setUp. Each test then reads back the fields those services set to
 * see what reached them. Results come back wrapped, so a history or policy is unwrapped through
 * its wrapper's getter before it is compared.
 */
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
    /**
     * JUnit makes a new instance for each test, so counters such as sessions and updates start at
     * zero in every test.
     */
    private final NetServices services = new NetServices();
    /**
     * This template is the key both when a history is stored in the map and when the compat call
     * looks it up.
     */
    private final NetworkTemplate wifi = NetworkTemplate.buildTemplateWifiWildcard();

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        // The same object backs all three services, because NetServices has the methods of each
        // and every proxy forwards only the calls made on it.
        NetServices.serve("tethering", ITetheringConnector.class, services);
        NetServices.serve(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, services);
        NetServices.serve(Context.NETWORK_POLICY_SERVICE, INetworkPolicyManager.class, services);
    }

    @Test
    public void startsAndStopsTethering() throws Exception {
        ConnectivityManager conn = context.getSystemService(ConnectivityManager.class);
        ConnectivityManagerNative.startTethering(conn, ConnectivityManager.TETHERING_USB, true, context);
        ConnectivityManagerNative.stopTethering(conn, ConnectivityManager.TETHERING_WIFI);

        assertEquals(ConnectivityManager.TETHERING_USB, services.started.tetheringType);
        // started keeps the whole TetheringRequestParcel, so its fields show that the type and the
        // provisioning flag arrived as they were given.
        assertTrue(services.started.showProvisioningUi);
        // stopped starts at -1, so TETHERING_WIFI here can only have come from the stopTethering
        // call.
        assertEquals(ConnectivityManager.TETHERING_WIFI, services.stopped);
    }

    @Test
    public void opensSessionAndForcesUpdate() throws Exception {
        INetworkStatsServiceNative service = INetworkStatsServiceNative.getService();
        service.openSession();
        service.forceUpdate();

        // Each counter is 1: one session was opened and one update was forced.
        assertEquals(1, services.sessions);
        assertEquals(1, services.updates);
    }

    @Test
    public void readsHistoryForNetworkTemplate() throws Exception {
        NetworkStatsHistory history = new NetworkStatsHistory(3600_000L);
        // A single bucket of 1000 received and 2000 sent bytes gives a total of 3000, a figure
        // that only the stored history can produce.
        history.recordData(0L, 3600_000L, 1000L, 2000L);
        services.history.put(wifi, history);

        // The session comes from openSession, and its getHistoryForNetwork call reaches
        // NetServices, which looks the template up in the history map.
        NetworkStatsHistoryNative result = INetworkStatsServiceNative.getService().openSession()
                .getHistoryForNetwork(new NetworkTemplateNative(new NetworkTemplateWrapper(wifi)), 0);

        assertEquals(3000L, result.getNetworkStatsHistoryWrapper().getNetworkStatsHistory().getTotalBytes());
    }

    @Test
    public void setsAndGetsNetworkPolicies() {
        // The policy is built on the same wifi template; its other arguments are not checked.
        NetworkPolicy policy = new NetworkPolicy(wifi, 1, "UTC", 1000L, 2000L, true);
        NetworkPolicyManagerNative manager = NetworkPolicyManagerNative.from(context);
        manager.setNetworkPolicies(new NetworkPolicyNative[] {new NetworkPolicyNative(new NetworkPolicyWrapper(policy))});

        // The array that reached the service must equal the one passed in, element by element.
        assertArrayEquals(new NetworkPolicy[] {policy}, services.policies);
        // assertSame shows that getNetworkPolicies returns the very object the service stored,
        // unwrapped from its wrapper.
        assertSame(policy, manager.getNetworkPolicies()[0].getNetworkPolicyWrapper().getNetworkPolicy());
    }
}
