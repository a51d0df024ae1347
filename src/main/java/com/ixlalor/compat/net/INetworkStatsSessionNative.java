/*
 * Wraps one network statistics session and reads a network's history from it, returning a
 * NetworkStatsHistoryNative. Like the service wrapper, an instance holds either an
 * INetworkStatsSessionWrapper or a raw hidden session proxy. getHistoryForNetwork reads whichever
 * one the platform gate selects, so the instance must come from the constructor that matches the
 * gate.
 */
package com.ixlalor.compat.net;

import android.os.Build;
import android.os.RemoteException;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.INetworkStatsSessionWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class INetworkStatsSessionNative {
    Object mINetworkStatsSession;
    INetworkStatsSessionWrapper mINetworkStatsSessionWrapper;

    public INetworkStatsSessionNative(Object iNetworkStatsSession){
        Class<?> iNetworkStatsSessionClass = ClassReflection.findClass("android.net.INetworkStatsSession");
        // An object of any other type is ignored and the field stays null.
        if(iNetworkStatsSessionClass.isInstance(iNetworkStatsSession)){
            mINetworkStatsSession = iNetworkStatsSession;
        }
    }

    public INetworkStatsSessionNative(INetworkStatsSessionWrapper iNetworkStatsSessionWrapper) {
       mINetworkStatsSessionWrapper = iNetworkStatsSessionWrapper;
    }

    public NetworkStatsHistoryNative getHistoryForNetwork(NetworkTemplateNative template, int fields) throws RemoteException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            // The template must carry the form that matches this path: its wrapper here, its raw
            // NetworkTemplate object on the reflection path; fields is passed through unchanged on
            // both.
            return new NetworkStatsHistoryNative(mINetworkStatsSessionWrapper.getHistoryForNetwork(
                    template.getNetworkTemplateWrapper(), fields));
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) &&
                Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        } else {
            Class<?> iNetworkStatsSessionClass = ClassReflection.findClass("android.net.INetworkStatsSession");
            Class<?> networkTemplateClass = ClassReflection.findClass("android.net.NetworkTemplate");
            Method getHistoryForNetworkMethod =
                    MethodReflection.findMethod(iNetworkStatsSessionClass, "getHistoryForNetwork",
							networkTemplateClass, int.class);
            return new NetworkStatsHistoryNative(
                    MethodReflection.invokeMethod(getHistoryForNetworkMethod, mINetworkStatsSession,
                            template.getNetworkTemplate(), fields));
        }
    }

    /**
     * For a given instance, at most one of these two getters returns non-null, depending on which
     * constructor built it.
     */
    public INetworkStatsSessionWrapper getINetworkStatsSessionWrapper() {
        return mINetworkStatsSessionWrapper;
    }

    public Object getINetworkStatsSession() {
        return mINetworkStatsSession;
    }

}
