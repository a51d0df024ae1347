package com.ixlalor.inner.os.storage;

import android.os.storage.StorageVolume;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.storage.StorageVolumeWrapper: hands on to
 * Android's StorageVolume.getPath.
 */
public class StorageVolumeWrapper {
    public static String getPath(StorageVolume storageVolume) {
        return storageVolume.getPath();
    }
}
