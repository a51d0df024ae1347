/*
 * Checks the wifi compat classes with the wrapper version at 11.1.0. They run against a
 * WifiService registered as the wifi binder service and against Robolectric's WifiManager shadow.
 * WifiService answers the hotspot state and the backup data from fields that a test sets before
 * its calls. The hotspot configuration and 5 GHz support are kept by the shadow.
 */
package com.ixlalor.compat.net.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.ixlalor.compat.net.NetServices;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the wifi compat classes go through the inner.net.wifi wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class WifiNativeRomTest {
    private final WifiService service = new WifiService();
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        NetServices.serve(Context.WIFI_SERVICE, IWifiManager.class, service);
        // The WifiManager is fetched only after the service has been registered.
        wifiManager = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
    }

    @Test
    public void tellsBandsOfFrequencies() {
        // 5180 MHz lies in the 5 GHz band and 2412 MHz in the 2.4 GHz band, so each band check is
        // run with a match, and is24GHz also with a miss.
        assertTrue(ScanResultNative.is5GHz(5180));
        assertFalse(ScanResultNative.is24GHz(5180));
        assertTrue(ScanResultNative.is24GHz(2412));
    }

    @Test
    public void removesDoubleQuotes() {
        // Only the surrounding quotes are removed; the name inside is kept as it is.
        assertEquals("HomeNet", WifiInfoNative.removeDoubleQuotes("\"HomeNet\""));
    }

    @Test
    public void setsAndGetsHotspotConfigurationAndState() {
        WifiConfiguration config = new WifiConfiguration();
        // WifiService reports this field as the hotspot state, so it must be set before
        // isWifiApEnabled is called.
        service.apState = WifiManager.WIFI_AP_STATE_ENABLED;

        assertTrue(WifiManagerNative.setWifiApConfiguration(wifiManager, config));
        // The configuration comes back as the same object that was set.
        assertSame(config, WifiManagerNative.getWifiApConfiguration(wifiManager));
        assertTrue(WifiManagerNative.isWifiApEnabled(wifiManager));
    }

    @Test
    public void tellsDualBandSupport() {
        // The shadow's 5 GHz flag alone decides the answer: setting true and then false gives the
        // matching result each time.
        Shadows.shadowOf(wifiManager).setIs5GHzBandSupported(true);
        assertTrue(WifiManagerNative.isDualBandSupported(wifiManager));
        Shadows.shadowOf(wifiManager).setIs5GHzBandSupported(false);
        assertFalse(WifiManagerNative.isDualBandSupported(wifiManager));
    }

    @Test
    public void retrievesBackupData() {
        service.backupData = new byte[] {1, 2, 3};
        // The backup bytes are compared by content.
        assertArrayEquals(new byte[] {1, 2, 3}, WifiManagerNative.retrieveBackupData(wifiManager));
    }
}
