/*
 * Checks that NfcAdapterNative.disable turns off an enabled adapter when the wrapper version
 * property is set. The NFC system feature is declared first, since getDefaultAdapter looks for it
 * before handing out an adapter. The shadow then marks the adapter enabled, so the switch to off
 * can be observed.
 */
package com.ixlalor.compat.nfc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: NfcAdapterNative goes through NfcAdapterWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class NfcAdapterNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void turnsNfcOff() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        Shadows.shadowOf(adapter).setEnabled(true);

        // Both the true return and the adapter's new disabled state are required.
        assertTrue(NfcAdapterNative.disable(adapter));
        assertFalse(adapter.isEnabled());
    }
}
