/*
 * Holds a volume record passed to onVolumeRecordChanged, either as a VolumeRecordWrapper or as a
 * raw framework object. Instances are created only inside this package, by StorageManagerNative's
 * listener adapters.
 */
package com.ixlalor.compat.os.storage;

import com.ixlalor.inner.os.storage.VolumeRecordWrapper;
import com.ixlalor.utils.reflection.ClassReflection;

public class VolumeRecordNative {
    private VolumeRecordWrapper mVolumeRecordWrapper;
    private Object mVolumeRecord;

    VolumeRecordNative(VolumeRecordWrapper volumeRecordWrapper) {
        mVolumeRecordWrapper = volumeRecordWrapper;
    }

    /**
     * Stores the object only if it is an android.os.storage.VolumeRecord instance; a mismatched or
     * null argument leaves both fields null.
     */
    VolumeRecordNative(Object volumeRecord) {
        Class<?> clazzVolumeRecord = ClassReflection.findClass("android.os.storage.VolumeRecord");
        if (clazzVolumeRecord.isInstance(volumeRecord)) {
            mVolumeRecord = volumeRecord;
        }
    }
}
