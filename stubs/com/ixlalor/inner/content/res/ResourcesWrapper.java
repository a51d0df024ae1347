package com.ixlalor.inner.content.res;

import android.content.res.Resources;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.content.res.ResourcesWrapper: hands on to the
 * Android member of the same name.
 */
public class ResourcesWrapper {
    public static boolean resourceHasPackage(int resid) {
        return Resources.resourceHasPackage(resid);
    }
}
