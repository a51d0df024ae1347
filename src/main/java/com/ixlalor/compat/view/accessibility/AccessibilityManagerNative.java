/*
 * Returns the platform AccessibilityManager for a Context by one of two routes: the wrapper's
 * getInstance on Q and later when the wrapper is supported, or a reflective call to
 * AccessibilityManager's static getInstance(Context) on Q and later without the wrapper and on
 * exactly O or P.
 */
package com.ixlalor.compat.view.accessibility;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.accessibility.AccessibilityManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class AccessibilityManagerNative {
	 /**
	 * Get an AccessibilityManager instance (create one if necessary).
	 *
	 * @param context Context in which this manager operates.
	 */
	public static AccessibilityManager getInstance(Context context){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
			return AccessibilityManagerWrapper.getInstance(context);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(AccessibilityManager.class, "getInstance", Context.class);
			// The receiver is null because getInstance is static, and the result is cast back to
			// AccessibilityManager; levels outside both branches, such as API 27, throw below.
			return (AccessibilityManager) MethodReflection.invokeMethod(method, null, context);
		} else {
            throw new OPRuntimeException("not Supported");
        }
	}
}
