package com.ixlalor.inner.content.res;

import android.content.res.AssetManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.content.res.AssetManagerWrapper: hands on to
 * Android's AssetManager constructor and addAssetPath.
 */
public class AssetManagerWrapper {
    public static int addAssetPath(AssetManager assetManager, String path) {
        return assetManager.addAssetPath(path);
    }

    public static AssetManager createAssetManager() {
        return new AssetManager();
    }
}
