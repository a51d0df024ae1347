/*
 * Holds one fingerprint as an untyped object and reads its biometric id through the same version
 * split. On Q and above with wrapper support the object is a FingerprintWrapper; otherwise it is
 * the framework Fingerprint, built or accepted by reflection. FingerprintManagerNative takes this
 * held object back out through the package-private getFingerprint.
 */
package com.ixlalor.compat.hardware.fingerprint;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.hardware.fingerprint.FingerprintWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FingerprintNative {
    /**
     * Stays null in three cases: no branch applies, construction fails, or the object given to the
     * wrapping constructor is of neither accepted type.
     */
    private Object mFingerprint;

    public FingerprintNative(CharSequence name, int groupId, int fingerId, long deviceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            mFingerprint = new FingerprintWrapper(name, groupId, fingerId, deviceId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On Q without wrapper support, or on O or P, the four-argument framework constructor
            // is called. A failure prints its stack trace and leaves mFingerprint null.
            Constructor<?> construct = ClassReflection.findConstructor(
                    "android.hardware.fingerprint.Fingerprint", CharSequence.class, int.class, int.class, long.class);
            try {
                mFingerprint = construct.newInstance(name, groupId, fingerId, deviceId);
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public FingerprintNative(Object fingerprint) {
        // The framework class is resolved even when fingerprint is a wrapper.
        Class clazz = ClassReflection.findClass("android.hardware.fingerprint.Fingerprint");
        // Any other object, including null, is dropped.
        if (clazz.isInstance(fingerprint) || (fingerprint instanceof FingerprintWrapper)) {
            mFingerprint = fingerprint;
        }
    }
    
    Object getFingerprint() {
        return mFingerprint;
    }

    public int getBiometricId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            // If the held object is not a wrapper on this path, control falls through to the throw
            // below.
            if (mFingerprint != null && (mFingerprint instanceof FingerprintWrapper)) {
                return ((FingerprintWrapper) mFingerprint).getBiometricId();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method m = MethodReflection.findMethod(
                    ClassReflection.findClass("android.hardware.fingerprint.Fingerprint"), "getBiometricId");
            // The reflective result is an Integer, unboxed by the int cast.
            return (int) MethodReflection.invokeMethod(m, mFingerprint);
        }
        throw new OPRuntimeException("not Supported");
    }
}
