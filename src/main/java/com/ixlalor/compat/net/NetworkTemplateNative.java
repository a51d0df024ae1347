/*
 * Keeps a network template from one of two backings, a NetworkTemplateWrapper or a raw hidden
 * android.net.NetworkTemplate. Only the field that the chosen constructor sets is non-null, and
 * the getters return the fields unchanged.
 */
package com.ixlalor.compat.net;

import com.ixlalor.inner.net.NetworkTemplateWrapper;
import com.ixlalor.utils.reflection.ClassReflection;

/**
 * Holds either the ROM's NetworkTemplateWrapper or the raw hidden android.net.NetworkTemplate,
 * at most one of them, for INetworkStatsSessionNative.
 */
public class NetworkTemplateNative {
    private NetworkTemplateWrapper mNetworkTemplateWrapper;
    private Object mNetworkTemplate;

    /**
     * An argument that is not a NetworkTemplate, null included, leaves the field null.
     */
    public NetworkTemplateNative(Object networkTemplate) {
        // Found by name at run time, since the class is hidden from apps.
        Class<?> networkTemplateClass = ClassReflection.findClass("android.net.NetworkTemplate");
        if (networkTemplateClass.isInstance(networkTemplate)) {
            mNetworkTemplate = networkTemplate;
        }
    }

    public NetworkTemplateNative(NetworkTemplateWrapper networkTemplateWrapper) {
        mNetworkTemplateWrapper = networkTemplateWrapper;
    }

    /**
     * Null when the Object constructor was used.
     */
    public NetworkTemplateWrapper getNetworkTemplateWrapper() {
        return mNetworkTemplateWrapper;
    }

    /**
     * Null when the wrapper constructor was used or the argument had another type.
     */
    public Object getNetworkTemplate() {
        return mNetworkTemplate;
    }
}
