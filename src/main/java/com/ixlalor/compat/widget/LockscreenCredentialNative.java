/*
 * Holds a lock screen credential object, either a LockscreenCredentialWrapper or an Android
 * LockscreenCredential, so that it can be passed into LockPatternUtilsNative.setLockCredential.
 */
package com.ixlalor.compat.widget;

import android.os.Build;

import com.ixlalor.inner.widget.LockscreenCredentialWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class LockscreenCredentialNative {
    /**
     * inner LockscreenCredential class
     */
    public Object mLockscreenCredential;

    public LockscreenCredentialNative(Object credential){
        mLockscreenCredential = credential;
    }

    public static LockscreenCredentialNative createPasswordOrNone(CharSequence password) {
        // The wrapper route needs both R and a wrapper of at least 11.1.0. Every other case calls
        // Android's static LockscreenCredential.createPasswordOrNone(CharSequence) reflectively
        // with a null receiver, and there is no exception branch for older API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Utils.isWrapperSupport("11.1.0")){
            return new LockscreenCredentialNative(
                LockscreenCredentialWrapper.createPasswordOrNone(password));
        } else {
            Class clazz= ClassReflection.findClass("com.android.internal.widget.LockscreenCredential");
            Method method = MethodReflection.findMethod(clazz, "createPasswordOrNone", CharSequence.class);
            return new LockscreenCredentialNative(
                MethodReflection.invokeMethod(method, null, password));
        }
    }
}
