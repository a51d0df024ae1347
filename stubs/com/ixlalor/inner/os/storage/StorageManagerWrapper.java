/*
 * Static calls forward to StorageManager. Events reach a wrapper listener only through the
 * forwarder made for it at registration. Disk, volume and record objects are wrapped anew on each
 * event.
 */
package com.ixlalor.inner.os.storage;

import android.app.ActivityThread;
import android.app.usage.StorageStatsManager;
import android.os.storage.DiskInfo;
import android.os.storage.StorageEventListener;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;
import android.os.storage.VolumeRecord;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.storage.StorageManagerWrapper: each member
 * hands on to the StorageManager member of the same name. A registered listener is called through
 * an Android StorageEventListener that forwards each event. Android 15 has no getPhoneSize: the
 * stand-in asks Android's StorageStatsManager for the total or free bytes of the storage with
 * that fsUuid.
 */
public class StorageManagerWrapper {
    /**
     * unregisterListener finds here the forwarder made for a wrapper, since StorageManager only
     * knows the forwarder. Every access locks the map.
     */
    private static final Map<StorageEventListenerWrapper, StorageEventListener> sListeners = new HashMap<>();

    public static StorageVolume[] getVolumeList(StorageManager storageManager) {
        return storageManager.getVolumeList();
    }

    public static String getVolumeState(StorageManager storageManager, String mountPoint) {
        return storageManager.getVolumeState(mountPoint);
    }

    public static StorageVolume[] getVolumeList(StorageManager storageManager, int userId, int flags) {
        return StorageManager.getVolumeList(userId, flags);
    }

    public static void registerListener(StorageManager storageManager, StorageEventListenerWrapper listener) {
        StorageEventListener forwarder = new StorageEventListener() {
            @Override
            public void onUsbMassStorageConnectionChanged(boolean connected) {
                listener.onUsbMassStorageConnectionChanged(connected);
            }

            @Override
            public void onStorageStateChanged(String path, String oldState, String newState) {
                listener.onStorageStateChanged(path, oldState, newState);
            }

            @Override
            public void onVolumeStateChanged(VolumeInfo vol, int oldState, int newState) {
                listener.onVolumeStateChanged(new VolumeInfoWrapper(vol), oldState, newState);
            }

            @Override
            public void onVolumeRecordChanged(VolumeRecord rec) {
                listener.onVolumeRecordChanged(new VolumeRecordWrapper(rec));
            }

            @Override
            public void onVolumeForgotten(String fsUuid) {
                listener.onVolumeForgotten(fsUuid);
            }

            @Override
            public void onDiskScanned(DiskInfo disk, int volumeCount) {
                listener.onDiskScanned(new DiskInfoWrapper(disk), volumeCount);
            }

            @Override
            public void onDiskDestroyed(DiskInfo disk) {
                listener.onDiskDestroyed(new DiskInfoWrapper(disk));
            }
        };
        synchronized (sListeners) {
            sListeners.put(listener, forwarder);
        }
        storageManager.registerListener(forwarder);
    }

    public static void unregisterListener(StorageManager storageManager, StorageEventListenerWrapper listener) {
        StorageEventListener forwarder;
        synchronized (sListeners) {
            forwarder = sListeners.remove(listener);
        }
        storageManager.unregisterListener(forwarder);
    }

    public static long getPhoneSize(StorageManager storageManager, String fsUuid, boolean totalSpace) {
        StorageStatsManager stats = ActivityThread.currentApplication().getSystemService(StorageStatsManager.class);
        UUID uuid = StorageManager.convert(fsUuid);
        try {
            return totalSpace ? stats.getTotalBytes(uuid) : stats.getFreeBytes(uuid);
        } catch (IOException e) {
            // The checked IOException from StorageStatsManager is rethrown unchecked, so callers
            // need not declare it.
            throw new UncheckedIOException(e);
        }
    }
}
