/*
 * Holds volume information passed to onVolumeStateChanged, either as a VolumeInfoWrapper or as a
 * raw framework object. The package-private constructors are called only from
 * StorageManagerNative's listener adapters.
 */
package com.ixlalor.compat.os.storage;

import com.ixlalor.inner.os.storage.VolumeInfoWrapper;
import com.ixlalor.utils.reflection.ClassReflection;

public class VolumeInfoNative {
    private VolumeInfoWrapper mVolumeInfoWrapper;
    private Object mVolumeInfo;

    VolumeInfoNative(VolumeInfoWrapper volumeInfoWrapper) {
        mVolumeInfoWrapper = volumeInfoWrapper;
    }

    /**
     * Stores the object only if it is an android.os.storage.VolumeInfo; for any other value, null
     * included, both fields remain null.
     */
    VolumeInfoNative(Object volumeInfo) {
        Class<?> clazzVolumeInfo = ClassReflection.findClass("android.os.storage.VolumeInfo");
        if (clazzVolumeInfo.isInstance(volumeInfo)) {
            mVolumeInfo = volumeInfo;
        }
    }
}
