/*
 * Checks the p2p compat calls with the wrapper version property set, so they reach Android through
 * the wrapper layer instead of reflection. Every test works from one P2pService built with network
 * id 5 and frequency 2437. That object seeds the group list and is also passed as the action
 * listener. The asynchronous requests only complete once the main looper is idled.
 */
package com.ixlalor.compat.net.wifi.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

/** The stand-in ROM: the p2p compat classes go through the inner.net.wifi.p2p wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class WifiP2pNativeRomTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiP2pManager manager = context.getSystemService(WifiP2pManager.class);
    /**
     * Network id 5 and frequency 2437 are the values the read and delete tests expect back. The
     * same object serves as listener, so its succeeded count shows whether the callback ran.
     */
    private final P2pService service = new P2pService(5, 2437);

    @Before
    public void setUp() {
        // Setting the wrapper version before each test selects the wrapper path; the stock tests
        // leave this property unset.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void readsGroupNetworkIdAndFrequency() {
        WifiP2pGroup group = service.groups.getGroupList().get(0);
        assertEquals(5, WifiP2pGroupNative.getNetworkId(group));
        assertEquals(2437, WifiP2pGroupNative.getFrequency(group));
    }

    @Test
    public void deliversPersistentGroups() {
        List<WifiP2pGroup> delivered = new ArrayList<>();
        WifiP2pManagerNative.requestPersistentGroupInfo(manager, service.connect(context, manager),
                groups -> delivered.addAll(groups.getGroupList()));
        // Persistent group info is delivered through the channel's handler, so the list stays
        // empty until the main looper runs its queued messages.
        ShadowLooper.idleMainLooper();

        assertEquals(1, delivered.size());
        assertEquals(5, delivered.get(0).getNetworkId());
    }

    @Test
    public void deletesPersistentGroup() {
        // Deletes network id 5, the one group the service holds; success is counted on the
        // service, which is passed as the listener.
        WifiP2pManagerNative.deletePersistentGroup(manager, service.connect(context, manager), 5, service);
        ShadowLooper.idleMainLooper();

        assertFalse(service.groups.contains(5));
        assertEquals(1, service.succeeded);
    }

    @Test
    public void setsListenAndOperatingChannels() {
        // A plain channel is enough here because the result is read straight from the shadow
        // manager, with no looper idle needed.
        WifiP2pManager.Channel channel = manager.initialize(context, context.getMainLooper(), null);
        WifiP2pManagerNative.setWifiP2pChannels(manager, channel, 6, 11, service);

        // Listen channel 6 and operating channel 11 come back in the order they were passed to
        // setWifiP2pChannels.
        assertEquals(6, Shadows.shadowOf(manager).getListeningChannel());
        assertEquals(11, Shadows.shadowOf(manager).getOperatingChannel());
    }
}
