package com.ixlalor.inner.view.inputmethod;

import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.view.inputmethod.InputMethodManagerWrapper:
 * hands on to Android's hidden InputMethodManager.getInputMethodWindowVisibleHeight().
 */
public class InputMethodManagerWrapper {
    public static int getInputMethodWindowVisibleHeight(InputMethodManager manager) {
        return manager.getInputMethodWindowVisibleHeight();
    }
}
