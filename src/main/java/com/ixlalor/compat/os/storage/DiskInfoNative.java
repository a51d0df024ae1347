/*
 * Holds a disk description passed to listener callbacks, either as a DiskInfoWrapper or as a raw
 * framework object. The constructors are package-private and are called only from
 * StorageManagerNative's two listener adapters.
 */
package com.ixlalor.compat.os.storage;

import com.ixlalor.inner.os.storage.DiskInfoWrapper;
import com.ixlalor.utils.reflection.ClassReflection;

public class DiskInfoNative {
    private DiskInfoWrapper mDiskInfoWrapper;
    private Object mDiskInfo;

    DiskInfoNative(DiskInfoWrapper diskInfoWrapper) {
        mDiskInfoWrapper = diskInfoWrapper;
    }

    /**
     * Keeps the object only if it is an android.os.storage.DiskInfo; otherwise, null included,
     * both fields stay null.
     */
    DiskInfoNative(Object diskInfo) {
        Class<?> clazzDiskInfo = ClassReflection.findClass("android.os.storage.DiskInfo");
        if (clazzDiskInfo.isInstance(diskInfo)) {
            mDiskInfo = diskInfo;
        }
    }
}
