/*
 * Calls hideSoftInputForLongshot on the input method manager service, passing the flags and result
 * receiver straight through. It uses IInputMethodManagerWrapper on Q and later with wrapper
 * support. On API 26, 28, or Q and later without the wrapper, it reaches the service by
 * reflection. Other levels throw OPRuntimeException.
 */
package com.ixlalor.compat.view;

import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ResultReceiver;

import androidx.annotation.RequiresApi;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.os.ServiceManagerNative;
import com.ixlalor.inner.view.IInputMethodManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class IInputMethodManagerNative {
    @RequiresApi(api = 29)
    public static void hideSoftInputForLongshot(int flags, ResultReceiver resultReceiver) throws RemoteException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            IInputMethodManagerWrapper.hideSoftInputForLongshot(flags, resultReceiver);
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        } else {
            Class inputMethodManagerClass = ClassReflection.findClass("com.android.internal.view.IInputMethodManager");
            // Fetches the raw "input_method" binder from ServiceManagerNative and turns it into an
            // IInputMethodManager proxy through the static Stub.asInterface, which is how a typed
            // AIDL interface is obtained from an IBinder.
            Object inputMethodManager = MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findInnerClass(inputMethodManagerClass, "Stub"), "asInterface", IBinder.class), null, ServiceManagerNative.getService("input_method"));
            // The method is looked up on the interface class rather than the proxy's own class, so
            // it matches whatever concrete proxy asInterface returned.
            MethodReflection.invokeMethod(MethodReflection.findMethod(inputMethodManagerClass, "hideSoftInputForLongshot", int.class, ResultReceiver.class), inputMethodManager, flags, resultReceiver);
        }
    }
}
