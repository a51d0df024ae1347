package com.ixlalor.inner.os.storage;

import android.os.storage.DiskInfo;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.storage.DiskInfoWrapper: holds Android's
 * android.os.storage.DiskInfo.
 */
public class DiskInfoWrapper {
    private final DiskInfo mDiskInfo;

    DiskInfoWrapper(DiskInfo diskInfo) {
        mDiskInfo = diskInfo;
    }
}
