package com.ixlalor.inner.os.storage;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.storage.StorageEventListenerWrapper: the
 * callbacks of Android's StorageEventListener, with the ROM's wrappers for the storage objects.
 * StorageManagerWrapper calls them when Android delivers the event.
 */
public class StorageEventListenerWrapper {
    public void onUsbMassStorageConnectionChanged(boolean connected) {
    }

    public void onStorageStateChanged(String path, String oldState, String newState) {
    }

    public void onVolumeStateChanged(VolumeInfoWrapper volumeInfo, int oldState, int newState) {
    }

    public void onVolumeRecordChanged(VolumeRecordWrapper volumeRecord) {
    }

    public void onVolumeForgotten(String fsUuid) {
    }

    public void onDiskScanned(DiskInfoWrapper disk, int volumeCount) {
    }

    public void onDiskDestroyed(DiskInfoWrapper disk) {
    }
}
