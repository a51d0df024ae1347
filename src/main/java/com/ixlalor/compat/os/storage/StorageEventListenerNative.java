/*
 * Callback base for storage events: every method is an empty default, so callers subclass it and
 * override only the events they need. StorageManagerNative.registerListener forwards framework
 * events into these methods, wrapping volume, record and disk arguments in this package's Native
 * types.
 */
package com.ixlalor.compat.os.storage;

public class StorageEventListenerNative {
    public void onUsbMassStorageConnectionChanged(boolean connected) {
        // do nothing
    }

    public void onStorageStateChanged(String path, String oldState, String newState) {
        // do nothing
    }

    public void onVolumeStateChanged(VolumeInfoNative volumeInfo, int oldState, int newState) {
        // do nothing
    }

    public void onVolumeRecordChanged(VolumeRecordNative volumeRecord) {
        // do nothing
    }

    public void onVolumeForgotten(String fsUuid) {
        // do nothing
    }

    public void onDiskScanned(DiskInfoNative disk, int volumeCount) {
        // do nothing
    }

    public void onDiskDestroyed(DiskInfoNative disk) {
        // do nothing
    }
}
