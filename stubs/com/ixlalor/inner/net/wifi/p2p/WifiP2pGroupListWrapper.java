package com.ixlalor.inner.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pGroupList;

import java.util.Collection;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.wifi.p2p.WifiP2pGroupListWrapper: hands on
 * to the hidden Android WifiP2pGroupList that it wraps.
 */
public class WifiP2pGroupListWrapper {
    private final WifiP2pGroupList mGroupList;

    WifiP2pGroupListWrapper(WifiP2pGroupList groupList) {
        mGroupList = groupList;
    }

    public Collection<WifiP2pGroup> getGroupList() {
        return mGroupList.getGroupList();
    }
}
