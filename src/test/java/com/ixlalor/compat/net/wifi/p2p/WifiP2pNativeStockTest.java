/*
 * Runs the same p2p calls as the ROM test in one go with no wrapper version set, so the compat
 * layer must reach Android's hidden p2p members by reflection. The request, the delete and the
 * channel change are all queued before a single idle of the main looper. Every result is then
 * checked together.
 */
package com.ixlalor.compat.net.wifi.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Stock Android: no wrapper, so the p2p compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class WifiP2pNativeStockTest {

    @Test
    public void reachesHiddenP2pMembersByReflection() {
        Context context = RuntimeEnvironment.getApplication();
        WifiP2pManager manager = context.getSystemService(WifiP2pManager.class);
        // Network id 7 and frequency 5180 differ from the ROM test's values, so a result can only
        // match if it was read from this service.
        P2pService service = new P2pService(7, 5180);
        List<WifiP2pGroup> delivered = new ArrayList<>();

        WifiP2pManagerNative.requestPersistentGroupInfo(manager, service.connect(context, manager),
                groups -> delivered.addAll(groups.getGroupList()));
        // Both calls are queued before the looper runs, and the assertions expect the request to
        // have delivered group 7 even though this delete removes it from the service.
        WifiP2pManagerNative.deletePersistentGroup(manager, service.connect(context, manager), 7, service);
        WifiP2pManagerNative.setWifiP2pChannels(manager, manager.initialize(context, context.getMainLooper(), null),
                1, 36, service);
        ShadowLooper.idleMainLooper();

        assertEquals(7, WifiP2pGroupNative.getNetworkId(delivered.get(0)));
        assertEquals(5180, WifiP2pGroupNative.getFrequency(delivered.get(0)));
        assertFalse(service.groups.contains(7));
        // Only the operating channel, 36, is checked; the listen channel of 1 is set but not
        // asserted.
        assertEquals(36, Shadows.shadowOf(manager).getOperatingChannel());
    }
}
