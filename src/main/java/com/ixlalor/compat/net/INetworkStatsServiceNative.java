/*
 * Wraps the network statistics service, letting callers obtain it, open a stats session and force
 * a stats refresh. Each instance holds either an INetworkStatsServiceWrapper or a raw hidden
 * INetworkStatsService proxy, depending on which constructor made it. getService picks the
 * constructor with the same platform gate the instance methods use. So, as long as
 * Utils.isWrapperSupport answers the same each time, an instance from getService has the field its
 * methods read. openSession hands its result to INetworkStatsSessionNative, which is gated the
 * same way.
 */
package com.ixlalor.compat.net;

import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.os.ServiceManagerNative;
import com.ixlalor.inner.net.INetworkStatsServiceWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class INetworkStatsServiceNative {
    /**
     * Raw service proxy used on the reflection path; null when the wrapper constructor was used or
     * the object given was not an INetworkStatsService.
     */
    Object mINetworkStatsService;

    /**
     * Read only on the Q-and-later wrapper path; null when the Object constructor made this
     * instance.
     */
    INetworkStatsServiceWrapper mINetworkStatsServiceWrapper;

    public INetworkStatsServiceNative(Object iNetworkStatsService){
        Class<?> iNetworkStatsServiceClass = ClassReflection.findClass("android.net.INetworkStatsService");
        // A non-matching object is dropped without error, leaving the field null rather than
        // failing here.
        if(iNetworkStatsServiceClass.isInstance(iNetworkStatsService)){
            this.mINetworkStatsService = iNetworkStatsService;
        }
    }
    public INetworkStatsServiceNative(INetworkStatsServiceWrapper iNetworkStatsServiceWrapper){
        this.mINetworkStatsServiceWrapper = iNetworkStatsServiceWrapper;
    }
    public static INetworkStatsServiceNative getService(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
			return new INetworkStatsServiceNative(INetworkStatsServiceWrapper.getService());
		} else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
				Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			throw new OPRuntimeException("not Supported");
		}

        Class<?> iNetworkStatsServiceClass = ClassReflection.findClass("android.net.INetworkStatsService");
        Class<?> stubClass = ClassReflection.findInnerClass(iNetworkStatsServiceClass,"Stub");
        Method asInterfaceMethod = MethodReflection.findMethod(stubClass,"asInterface",IBinder.class);
        // The netstats binder from ServiceManagerNative is turned into a service proxy through the
        // hidden Stub.asInterface, found by reflection; it is static, hence the null target.
        return new INetworkStatsServiceNative(MethodReflection.invokeMethod(asInterfaceMethod, null, ServiceManagerNative.getService("netstats")));
    }

    public INetworkStatsSessionNative openSession() throws RemoteException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
			return new INetworkStatsSessionNative(mINetworkStatsServiceWrapper.openSession());
		} else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
				Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			throw new OPRuntimeException("not Supported");
		}

		Class<?> iNetworkStatsServiceClass = ClassReflection.findClass("android.net.INetworkStatsService");
		Method openSessionMethod = MethodReflection.findMethod(iNetworkStatsServiceClass, "openSession");
		// The reflective result is typed Object, so the Object constructor of
		// INetworkStatsSessionNative is chosen, and it keeps the result only if it is an
		// INetworkStatsSession.
		return new INetworkStatsSessionNative(MethodReflection.invokeMethod(openSessionMethod, mINetworkStatsService));
    }

    public void forceUpdate() throws RemoteException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
			mINetworkStatsServiceWrapper.forceUpdate();
		} else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
				Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			throw new OPRuntimeException("not Supported");
		} else {
			Class<?> iNetworkStatsServiceClass = ClassReflection.findClass("android.net.INetworkStatsService");
			Method forceUpdateMethod = MethodReflection.findMethod(iNetworkStatsServiceClass, "forceUpdate");
			MethodReflection.invokeMethod(forceUpdateMethod, mINetworkStatsService);
		}

    }
}
