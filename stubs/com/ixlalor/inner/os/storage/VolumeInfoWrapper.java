package com.ixlalor.inner.os.storage;

import android.os.storage.VolumeInfo;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.storage.VolumeInfoWrapper: holds Android's
 * android.os.storage.VolumeInfo.
 */
public class VolumeInfoWrapper {
    private final VolumeInfo mVolumeInfo;

    VolumeInfoWrapper(VolumeInfo volumeInfo) {
        mVolumeInfo = volumeInfo;
    }
}
