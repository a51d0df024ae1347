/*
 * Runs the same NFC check as the ROM test with no wrapper version set, so disabling goes through
 * reflection on the adapter itself. The feature flag and enabled state are set the same way, so
 * any difference in outcome comes from the path taken.
 */
package com.ixlalor.compat.nfc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Stock Android: no wrapper, so NfcAdapterNative reflects on the hidden NfcAdapter.disable(). */
@RunWith(RobolectricTestRunner.class)
public class NfcAdapterNativeStockTest {

    @Test
    public void turnsNfcOff() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        Shadows.shadowOf(adapter).setEnabled(true);

        assertTrue(NfcAdapterNative.disable(adapter));
        assertFalse(adapter.isEnabled());
    }
}
