package com.ixlalor.inner.os.storage;

import android.os.storage.VolumeRecord;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.storage.VolumeRecordWrapper: holds Android's
 * android.os.storage.VolumeRecord.
 */
public class VolumeRecordWrapper {
    private final VolumeRecord mVolumeRecord;

    VolumeRecordWrapper(VolumeRecord volumeRecord) {
        mVolumeRecord = volumeRecord;
    }
}
