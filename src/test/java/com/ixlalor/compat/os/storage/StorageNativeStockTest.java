/*
 * Checks the storage compat calls with no wrapper version set, so volumes, state and paths must
 * come through reflection on StorageManager and StorageVolume. It reuses the ROM test's volume
 * builder. It then swaps StorageManager's internal service for a FakeService, so that getPhoneSize
 * with a uuid finds a matching public volume.
 */
package com.ixlalor.compat.os.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.storage.IStorageManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;

import com.ixlalor.compat.FakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Stock Android: no wrapper, so the storage classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class StorageNativeStockTest {

    @Test
    public void volumesStateAndPathByReflection() {
        Context context = RuntimeEnvironment.getApplication();
        StorageManager storageManager = context.getSystemService(StorageManager.class);
        File path = new File(context.getFilesDir(), "storage");
        // Same volume builder as the ROM test, so both paths are checked against identical data.
        StorageVolume volume = StorageNativeRomTest.volume(path);
        shadowOf(storageManager).addStorageVolume(volume);

        assertArrayEquals(new StorageVolume[] {volume}, StorageManagerNative.getVolumeList(storageManager));
        assertArrayEquals(StorageManager.getVolumeList(0, StorageManagerNative.FLAG_FOR_WRITE),
                StorageManagerNative.getVolumeList(storageManager, 0, StorageManagerNative.FLAG_FOR_WRITE));
        assertEquals(Environment.MEDIA_MOUNTED, StorageManagerNative.getVolumeState(storageManager, path.getPath()));
        assertEquals(path.getPath(), StorageVolumeNative.getPath(volume));

        // The sdcard volume gets fsUuid 1234-ABCD and the app's files directory as its path, so a
        // lookup by that uuid resolves to a real directory.
        VolumeInfo sdcard = new VolumeInfo("public:8,1", VolumeInfo.TYPE_PUBLIC, null, null);
        sdcard.fsUuid = "1234-ABCD";
        sdcard.path = context.getFilesDir().getPath();
        // The fake service answers getVolumes with the sdcard volume and returns null for every
        // other method, so only getVolumes sees data.
        ReflectionHelpers.setField(storageManager, "mStorageManager", FakeService.of(IStorageManager.class,
                (proxy, method, args) -> method.getName().equals("getVolumes") ? new VolumeInfo[] {sdcard} : null));
        // With a uuid and true, phone size is the total space of the matched volume's path, which
        // here is the files directory.
        assertEquals(context.getFilesDir().getTotalSpace(), StorageManagerNative.getPhoneSize(storageManager, "1234-ABCD", true));
    }
}
