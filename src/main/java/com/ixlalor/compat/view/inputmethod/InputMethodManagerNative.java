/*
 * Reads the visible height of the input method window from an InputMethodManager. It delegates to
 * the wrapper on Q and later when the wrapper is supported, and otherwise calls the hidden
 * getInputMethodWindowVisibleHeight() reflectively on Q and later, O or P; any other API level
 * throws.
 */
package com.ixlalor.compat.view.inputmethod;

import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.inputmethod.InputMethodManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class InputMethodManagerNative {
    private static Method sGetInputMethodWindowVisibleHeightMethod;

	/**
	 * inputMethodManager is the receiver of the reflective call, so it must be a live
	 * InputMethodManager on that path.
	 */
	public static int getInputMethodWindowVisibleHeight(@NonNull InputMethodManager inputMethodManager){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
			return InputMethodManagerWrapper.getInputMethodWindowVisibleHeight(inputMethodManager);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			// The method is looked up again on every call, and the result is cast to Integer and
			// then unboxed to int on return.
			Method method = MethodReflection.findMethod(InputMethodManager.class, "getInputMethodWindowVisibleHeight");
			return (Integer) MethodReflection.invokeMethod(method, inputMethodManager);
		} else {
            throw new OPRuntimeException("not Supported");
        }
	}
}
