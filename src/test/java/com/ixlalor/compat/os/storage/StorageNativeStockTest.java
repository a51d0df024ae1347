package com.ixlalor.compat.os.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Stock Android: no wrapper, so the storage classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class StorageNativeStockTest {

    @Test
    public void volumesStateAndPathByReflection() {
        Context context = RuntimeEnvironment.getApplication();
        StorageManager storageManager = context.getSystemService(StorageManager.class);
        File path = new File(context.getFilesDir(), "storage");
        StorageVolume volume = StorageNativeRomTest.volume(path);
        shadowOf(storageManager).addStorageVolume(volume);

        assertArrayEquals(new StorageVolume[] {volume}, StorageManagerNative.getVolumeList(storageManager));
        assertArrayEquals(StorageManager.getVolumeList(0, StorageManagerNative.FLAG_FOR_WRITE),
                StorageManagerNative.getVolumeList(storageManager, 0, StorageManagerNative.FLAG_FOR_WRITE));
        assertEquals(Environment.MEDIA_MOUNTED, StorageManagerNative.getVolumeState(storageManager, path.getPath()));
        assertEquals(path.getPath(), StorageVolumeNative.getPath(volume));
    }
}
