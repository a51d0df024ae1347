/*
 * Runs the wifi compat calls with no wrapper version property, so they reflect on Android's hidden
 * wifi members. They use the same WifiService and Robolectric shadow as the ROM test. WifiService
 * is registered in setUp, before the WifiManager is fetched.
 */
package com.ixlalor.compat.net.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.ixlalor.compat.net.NetServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stock Android: no wrapper, so the wifi compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class WifiNativeStockTest {
    private final WifiService service = new WifiService();
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        NetServices.serve(Context.WIFI_SERVICE, IWifiManager.class, service);
        wifiManager = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
    }

    @Test
    public void reachesHiddenWifiMembersByReflection() {
        WifiConfiguration config = new WifiConfiguration();
        service.apState = WifiManager.WIFI_AP_STATE_ENABLED;
        // WifiService returns this array as it is, so the check below compares it by content.
        service.backupData = new byte[] {7};

        assertTrue(ScanResultNative.is5GHz(5180));
        assertTrue(ScanResultNative.is24GHz(2412));
        assertEquals("HomeNet", WifiInfoNative.removeDoubleQuotes("\"HomeNet\""));
        // The hotspot configuration goes through the shadow on this path too and comes back as the
        // same object.
        assertTrue(WifiManagerNative.setWifiApConfiguration(wifiManager, config));
        assertSame(config, WifiManagerNative.getWifiApConfiguration(wifiManager));
        assertTrue(WifiManagerNative.isWifiApEnabled(wifiManager));
        assertArrayEquals(new byte[] {7}, WifiManagerNative.retrieveBackupData(wifiManager));
    }

    /** Android 15 has no isDualBandSupported: the lookup gives null and unboxing it fails. */
    @Test
    public void dualBandFailsWhereAndroidLacksTheMember() {
        assertThrows(NullPointerException.class, () -> WifiManagerNative.isDualBandSupported(wifiManager));
    }
}
