/*
 * Static pass-throughs to AssetManagerWrapper for creating an AssetManager and adding an asset
 * path to one, with no platform check made here.
 */
package com.ixlalor.compat.content;

import android.content.res.AssetManager;

import com.ixlalor.inner.content.res.AssetManagerWrapper;

public class AssetManagerNative {
    public static int addAssetPath(AssetManager assetManager, String path) {
        return AssetManagerWrapper.addAssetPath(assetManager, path);
    }

    public static AssetManager createAssetManager() {
        return AssetManagerWrapper.createAssetManager();
    }
}
