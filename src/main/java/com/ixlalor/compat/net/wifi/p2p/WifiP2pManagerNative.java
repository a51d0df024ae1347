/*
 * Bridges three Wi-Fi P2P manager calls: requesting persistent group info, setting P2P channels
 * and deleting a persistent group. Each call uses WifiP2pManagerWrapper on Q and above with
 * wrapper support, reflects into the same-named WifiP2pManager method on Q without it or on P or
 * O, and throws OPRuntimeException otherwise. For group info, the caller's listener is adapted on
 * both routes, by a wrapper listener or by a dynamic proxy, so it always receives a
 * WifiP2pGroupListNative.
 */
package com.ixlalor.compat.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.p2p.WifiP2pGroupListWrapper;
import com.ixlalor.inner.net.wifi.p2p.WifiP2pManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WifiP2pManagerNative {

    /**
     * Callers receive the list already wrapped, whichever route produced it, so they never handle
     * the wrapper or framework list type.
     */
    public interface PersistentGroupInfoListenerNative {
        void onPersistentGroupInfoAvailable(WifiP2pGroupListNative groups);
    }

    public static void requestPersistentGroupInfo(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel c, final PersistentGroupInfoListenerNative listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            WifiP2pManagerWrapper.requestPersistentGroupInfo(wifiP2pManager, c,
                    new WifiP2pManagerWrapper.PersistentGroupInfoListenerWrapper() {
                        @Override
                        public void onPersistentGroupInfoAvailable(final WifiP2pGroupListWrapper groups) {
                            // Uses the wrapper constructor, which matches the wrapper branch that
                            // WifiP2pGroupListNative.getGroupList takes under the same API test.
                            listener.onPersistentGroupInfoAvailable(new WifiP2pGroupListNative(groups));
                        }
                    });
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The framework listener interface is found as the inner class
            // PersistentGroupInfoListener of WifiP2pManager; it serves both as the parameter type
            // for the method lookup and as the interface the proxy implements.
            Class persistentGroupInfoListenerClass = ClassReflection.findInnerClass(WifiP2pManager.class, "PersistentGroupInfoListener");
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if ("onPersistentGroupInfoAvailable".equals(method.getName())) {
                        // args[0] is the framework's group list; the Object constructor keeps it
                        // only when it is a WifiP2pGroupList, matching the reflective branch of
                        // getGroupList.
                        listener.onPersistentGroupInfoAvailable(new WifiP2pGroupListNative(args[0]));
                    }
                    // Every call on the proxy returns null whatever its name; only the callback
                    // name is forwarded to the listener.
                    return null;
                }
            };

            Method method = MethodReflection.findMethod(WifiP2pManager.class,
                    "requestPersistentGroupInfo",
                    WifiP2pManager.Channel.class,
                    persistentGroupInfoListenerClass);
            // The proxy is created in the listener interface's own class loader and implements
            // only that interface; c is passed on as given.
            MethodReflection.invokeMethod(method, wifiP2pManager, c,
                    Proxy.newProxyInstance(persistentGroupInfoListenerClass.getClassLoader(),
                            new Class<?>[]{persistentGroupInfoListenerClass}, handler));
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void setWifiP2pChannels(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel c,
                                          int lc, int oc, WifiP2pManager.ActionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            WifiP2pManagerWrapper.setWifiP2pChannels(wifiP2pManager, c, lc, oc, listener);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // lc and oc fill the two int parameters in the order given, and listener is handed to
            // the framework untouched.
            Method method = MethodReflection.findMethod(WifiP2pManager.class,
                    "setWifiP2pChannels",
                    WifiP2pManager.Channel.class,
                    int.class,
                    int.class,
                    WifiP2pManager.ActionListener.class);
            MethodReflection.invokeMethod(method, wifiP2pManager, c, lc, oc, listener);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void deletePersistentGroup(WifiP2pManager wifiP2pManager,
                                             WifiP2pManager.Channel c, int netId, WifiP2pManager.ActionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            WifiP2pManagerWrapper.deletePersistentGroup(wifiP2pManager, c, netId, listener);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The lookup needs the exact parameter list Channel, int, ActionListener; netId is
            // boxed for the reflective call.
            Method method = MethodReflection.findMethod(WifiP2pManager.class,
                    "deletePersistentGroup",
                    WifiP2pManager.Channel.class,
                    int.class,
                    WifiP2pManager.ActionListener.class);
            MethodReflection.invokeMethod(method, wifiP2pManager, c, netId, listener);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
