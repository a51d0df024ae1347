package com.ixlalor.inner.net;

import android.net.NetworkTemplate;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.net.NetworkTemplateWrapper: holds the Android
 * NetworkTemplate that it wraps.
 */
public class NetworkTemplateWrapper {
    private final NetworkTemplate mNetworkTemplate;

    public NetworkTemplateWrapper(NetworkTemplate template) {
        mNetworkTemplate = template;
    }

    public NetworkTemplate getNetworkTemplate() {
        return mNetworkTemplate;
    }
}
