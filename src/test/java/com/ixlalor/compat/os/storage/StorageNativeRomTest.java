/*
 * Checks the storage compat classes with the wrapper version property set: volume lists, volume
 * state, phone size from storage stats, volume paths and storage event listeners. The listener
 * test registers through the compat layer and takes the delegate that StorageManager keeps in
 * mDelegates. It feeds that delegate Android's callbacks directly, so each compat callback must
 * receive converted Native objects once the main looper runs. Registering a listener twice, or
 * unregistering an unknown one, throws with a fixed message.
 */
package com.ixlalor.compat.os.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.DiskInfo;
import android.os.storage.IStorageEventListener;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;
import android.os.storage.VolumeRecord;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The stand-in ROM: storage goes through StorageManagerWrapper into Android's StorageManager. */
@RunWith(RobolectricTestRunner.class)
public class StorageNativeRomTest {
    private Context mContext;
    private StorageManager mStorageManager;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        mContext = RuntimeEnvironment.getApplication();
        mStorageManager = mContext.getSystemService(StorageManager.class);
    }

    /**
     * Shared with the stock test, so both register the same mounted volume for user 0 at the given
     * path, with a fixed id and description.
     */
    static StorageVolume volume(File path) {
        return new StorageVolume("emulated;0", path, path, "Internal", true, false, true, false, false,
                0, UserHandle.of(0), null, null, Environment.MEDIA_MOUNTED);
    }

    @Test
    public void storageManagerGivesVolumesStateAndPhoneSize() {
        File path = new File(mContext.getFilesDir(), "storage");
        StorageVolume volume = volume(path);
        shadowOf(mStorageManager).addStorageVolume(volume);
        // Default storage is given 1000 free and 64000 total bytes. getPhoneSize returns the total
        // when asked with true and the free amount with false.
        shadowOf(mContext.getSystemService(StorageStatsManager.class))
                .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 1000, 64000);

        assertArrayEquals(new StorageVolume[] {volume}, StorageManagerNative.getVolumeList(mStorageManager));
        // The user-and-flag overload is compared with Android's static getVolumeList for the same
        // user 0 and FLAG_FOR_WRITE, not with the added volume.
        assertArrayEquals(StorageManager.getVolumeList(0, StorageManagerNative.FLAG_FOR_WRITE),
                StorageManagerNative.getVolumeList(mStorageManager, 0, StorageManagerNative.FLAG_FOR_WRITE));
        // Volume state is looked up by the path string the volume was built with.
        assertEquals(Environment.MEDIA_MOUNTED, StorageManagerNative.getVolumeState(mStorageManager, path.getPath()));
        // A null uuid reads the figures set above for the default storage uuid.
        assertEquals(64000, StorageManagerNative.getPhoneSize(mStorageManager, null, true));
        assertEquals(1000, StorageManagerNative.getPhoneSize(mStorageManager, null, false));
        assertEquals(256, StorageManagerNative.FLAG_FOR_WRITE);
    }

    @Test
    public void storageVolumeGivesItsPath() {
        File path = new File(mContext.getFilesDir(), "sdcard");

        assertEquals(path.getPath(), StorageVolumeNative.getPath(volume(path)));
    }

    @Test
    public void registeredListenerHearsAndroidsEventsUntilUnregistered() throws Exception {
        List<Object> events = new ArrayList<>();
        // Each callback records what it received, so both the order and the type of events can be
        // checked. Storage state arrives as a formatted string; every other event is recorded as
        // the converted object.
        StorageEventListenerNative listener = new StorageEventListenerNative() {
            @Override
            public void onStorageStateChanged(String path, String oldState, String newState) {
                events.add(path + ":" + oldState + ">" + newState);
            }

            @Override
            public void onVolumeStateChanged(VolumeInfoNative volumeInfo, int oldState, int newState) {
                events.add(volumeInfo);
            }

            @Override
            public void onVolumeRecordChanged(VolumeRecordNative volumeRecord) {
                events.add(volumeRecord);
            }

            @Override
            public void onDiskScanned(DiskInfoNative disk, int volumeCount) {
                events.add(disk);
            }
        };
        StorageManagerNative.registerListener(mStorageManager, listener);
        // The first entry of StorageManager's internal delegate list is the IStorageEventListener
        // registered for the compat listener, so calling it acts like the system sending events.
        List<?> delegates = ReflectionHelpers.getField(mStorageManager, "mDelegates");
        IStorageEventListener system = (IStorageEventListener) delegates.get(0);

        // One disk is shared by the volume event and the disk-scanned event.
        DiskInfo disk = new DiskInfo("disk:8,0", DiskInfo.FLAG_SD);
        system.onStorageStateChanged("/storage/1234", Environment.MEDIA_UNMOUNTED, Environment.MEDIA_MOUNTED);
        system.onVolumeStateChanged(new VolumeInfo("public:8,1", VolumeInfo.TYPE_PUBLIC, disk, null),
                VolumeInfo.STATE_CHECKING, VolumeInfo.STATE_MOUNTED);
        system.onVolumeRecordChanged(new VolumeRecord(VolumeInfo.TYPE_PUBLIC, "1234-ABCD"));
        system.onDiskScanned(disk, 1);
        // Events are checked only after the main looper is idled, since delivery to the compat
        // listener may be posted there.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, events.size());
        // The old and new states pass through as Android's own strings, unmounted then mounted.
        assertEquals("/storage/1234:unmounted>mounted", events.get(0));
        assertTrue(events.get(1) instanceof VolumeInfoNative);
        assertTrue(events.get(2) instanceof VolumeRecordNative);
        assertTrue(events.get(3) instanceof DiskInfoNative);

        // Unregistering must remove the delegate from mDelegates, leaving the list empty.
        StorageManagerNative.unregisterListener(mStorageManager, listener);
        assertTrue(((List<?>) ReflectionHelpers.getField(mStorageManager, "mDelegates")).isEmpty());
    }

    @Test
    public void listenerRegisteredTwiceOrUnknownThrows() {
        // A listener with no overrides is enough here, because only registration bookkeeping is
        // tested.
        StorageEventListenerNative listener = new StorageEventListenerNative();
        StorageManagerNative.registerListener(mStorageManager, listener);

        OPRuntimeException twice = assertThrows(OPRuntimeException.class,
                () -> StorageManagerNative.registerListener(mStorageManager, listener));
        // The messages are compared exactly, so rewording them breaks this test.
        assertEquals("listener has already been registered", twice.getMessage());
        StorageManagerNative.unregisterListener(mStorageManager, listener);
        // After one unregister the listener is no longer known, so a second unregister throws.
        OPRuntimeException unknown = assertThrows(OPRuntimeException.class,
                () -> StorageManagerNative.unregisterListener(mStorageManager, listener));
        assertEquals("listener doesn't exist", unknown.getMessage());
    }
}
