/*
 * Exposes FingerprintManager calls for checking enrolled fingerprints on a sensor, setting the
 * active user, and removing a fingerprint with a callback. Each method picks a path from the SDK
 * level: the wrapper on Q and above when Utils reports support, reflection on Q without that
 * support or on O or P, and OPRuntimeException otherwise. Fingerprints travel as
 * FingerprintNative, whose held object is the wrapper or framework type that matches the path.
 * Removal results are translated back into RemovalCallbackNative calls.
 */
package com.ixlalor.compat.hardware.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.dx.stock.ProxyBuilder;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.hardware.fingerprint.FingerprintManagerWrapper;
import com.ixlalor.inner.hardware.fingerprint.FingerprintWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class FingerprintManagerNative {
    public static boolean hasEnrolledFingerprints(FingerprintManager self, int sensorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return FingerprintManagerWrapper.hasEnrolledFingerprints(self, sensorId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method m = MethodReflection.findMethod(FingerprintManager.class,
                    "hasEnrolledFingerprints", int.class);
            // sensorId is autoboxed for the reflective call, and the returned Object is cast to
            // Boolean and unboxed.
            return (Boolean) MethodReflection.invokeMethod(m, self, sensorId);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static void setActiveUser(FingerprintManager self, int userId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            FingerprintManagerWrapper.setActiveUser(self, userId);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method m = MethodReflection.findMethod(FingerprintManager.class,
                    "setActiveUser", int.class);
            MethodReflection.invokeMethod(m, self, userId);
            return;
        }
        throw new OPRuntimeException("not Supported");
    }

    /**
     * fp must hold the object type of the active path. The wrapper branch casts it to
     * FingerprintWrapper. The reflection branch looks up remove by the held object's runtime class
     * and also passes that object, so a null held object throws NullPointerException there.
     */
    public static void remove(@NonNull FingerprintManager self,
                              FingerprintNative fp, int userId,
                              @NonNull final RemovalCallbackNative callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            FingerprintManagerWrapper.remove(self,
                    (FingerprintWrapper) fp.getFingerprint(), userId,
                    new FingerprintManagerWrapper.RemovalCallbackWrapper() {
                @Override
                public void onRemovalError(FingerprintWrapper fingerprint, int errMsgId,
                                           CharSequence errString) {
                    // Each wrapper callback runs the superclass handler first, then forwards to
                    // the caller's callback with the fingerprint rewrapped in FingerprintNative.
                    super.onRemovalError(fingerprint, errMsgId, errString);
                    callback.onRemovalError(new FingerprintNative(fingerprint),
                            errMsgId, errString);
                }

                @Override
                public void onRemovalSucceeded(FingerprintWrapper fingerprint, int remaining) {
                    super.onRemovalSucceeded(fingerprint, remaining);
                    callback.onRemovalSucceeded(new FingerprintNative(fingerprint),
                            remaining);
                }
            });
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class<?> classRemovalCallback = ClassReflection.findInnerClass(
                    FingerprintManager.class, "RemovalCallback");
            // The fingerprint parameter type comes from the held object's runtime class rather
            // than from a named class.
            Method m = MethodReflection.findMethod(FingerprintManager.class, "remove",
                    fp.getFingerprint().getClass(), int.class, classRemovalCallback);
            InvocationHandler handler = new InvocationHandler(){
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Dispatch is by method name. args hold the framework fingerprint followed by
                    // the boxed ints in callback order. Any other method of the generated subclass
                    // does nothing here and returns null.
                    if ("onRemovalError".equals(method.getName())) {
                        callback.onRemovalError(new FingerprintNative(args[0]),
                                (Integer) args[1], (CharSequence) args[2]);
                    } else if ("onRemovalSucceeded".equals(method.getName())) {
                        callback.onRemovalSucceeded(new FingerprintNative(args[0]),
                                (Integer) args[1]);
                    }
                    return null;
                }
            };
            // RemovalCallback is an abstract class, so the instance is a generated subclass.
            Object instance;
            try {
                // ProxyBuilder generates that subclass at runtime and routes its methods to the
                // handler; an IOException from generation is rethrown as OPRuntimeException
                // carrying the exception's text.
                instance = ProxyBuilder.forClass(classRemovalCallback).handler(handler).build();
            } catch (IOException e) {
                throw new OPRuntimeException(e.toString());
            }
            // The generated instance stands in for the framework RemovalCallback, so removal
            // results reach callback through the handler.
            MethodReflection.invokeMethod(m, self, fp.getFingerprint(), userId, instance);
            return;
        }
        throw new OPRuntimeException("not Supported");
    }

    /**
     * Caller-side removal listener; both methods default to doing nothing, so subclasses override
     * only the events they need.
     */
    public static abstract class RemovalCallbackNative {
        /**
         * Called when a fingerprint is removed.
         */
        public void onRemovalSucceeded(FingerprintNative fp, int remaining) {}

        /**
         * Called when a fingerprint couldn't be removed.
         */
        public void onRemovalError(FingerprintNative fp, int errMsgId, CharSequence errString) {}
    }
}
