/*
 * Holds one persistent Wi-Fi P2P group list in the form the current route produces and returns its
 * groups. A list built from a WifiP2pGroupListWrapper is read through that wrapper. A list built
 * from a raw object keeps that object only if it is an android.net.wifi.p2p.WifiP2pGroupList,
 * looked up by name, and getGroupList then reflects into that class.
 */
package com.ixlalor.compat.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.p2p.WifiP2pGroupListWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;
import java.util.Collection;

public class WifiP2pGroupListNative {

    private Object mWifiP2pGroupList;
    private WifiP2pGroupListWrapper mWifiP2pGroupListWrapper;

    WifiP2pGroupListNative(WifiP2pGroupListWrapper wifiP2pGroupList) {
        mWifiP2pGroupListWrapper = wifiP2pGroupList;
    }

    WifiP2pGroupListNative(Object wifiP2pGroupList) {
        Class wifiP2pGroupListClass = ClassReflection.findClass("android.net.wifi.p2p.WifiP2pGroupList");
        // isInstance returns false for null or a different type, so mWifiP2pGroupList then stays
        // null.
        if (wifiP2pGroupListClass.isInstance(wifiP2pGroupList)) {
            mWifiP2pGroupList = wifiP2pGroupList;
        }
    }

    public Collection<WifiP2pGroup> getGroupList() {
        // The same API test as in the caller that built this object decides which field is read,
        // so the constructor used must match the route taken now; otherwise the unused field,
        // which is null, is dereferenced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return mWifiP2pGroupListWrapper.getGroupList();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(ClassReflection.findClass("android.net.wifi.p2p.WifiP2pGroupList"), "getGroupList");
            return (Collection<WifiP2pGroup>) MethodReflection.invokeMethod(method, mWifiP2pGroupList);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }


}
