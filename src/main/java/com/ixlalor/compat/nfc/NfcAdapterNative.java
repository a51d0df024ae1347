/*
 * Turns NFC off on the given adapter, delegating to NfcAdapterWrapper when the API level is Q or
 * newer and Utils.isWrapperSupport() is true, and otherwise calling the adapter's disable method
 * by reflection.
 */
package com.ixlalor.compat.nfc;

import android.nfc.NfcAdapter;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.nfc.NfcAdapterWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class NfcAdapterNative {

    public static boolean disable(@NonNull NfcAdapter defaultAdapter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return NfcAdapterWrapper.disable(defaultAdapter);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            // The reflection path covers Q and newer without wrapper support, plus exactly O (26)
            // and P (28); level 27 and anything below 26 reach the throw instead.
            Method disable = MethodReflection.findMethod(NfcAdapter.class, "disable");
            return (boolean) MethodReflection.invokeMethod(disable, defaultAdapter);
        } else {
            throw new OPRuntimeException("not Supported");

        }
    }
}
