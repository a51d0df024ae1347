package com.ixlalor.inner.view;

import android.app.ActivityThread;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.IInputMethodManagerWrapper. Android 15 has
 * no hideSoftInputForLongshot; this hands the flags and the receiver on to
 * InputMethodManager.hideSoftInputFromWindow, with no window token of its own.
 */
public class IInputMethodManagerWrapper {
    public static void hideSoftInputForLongshot(int flags, ResultReceiver resultReceiver) {
        ActivityThread.currentApplication().getSystemService(InputMethodManager.class)
                .hideSoftInputFromWindow(null, flags, resultReceiver);
    }
}
