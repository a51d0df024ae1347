package com.ixlalor.inner.nfc;

import android.nfc.NfcAdapter;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.nfc.NfcAdapterWrapper: hands on to
 * NfcAdapter's hidden disable().
 */
public class NfcAdapterWrapper {

    public static boolean disable(NfcAdapter adapter) {
        return adapter.disable();
    }
}
