/*
 * Wraps StorageManager calls for volume lists, volume state, free or total space, and
 * storage-event listeners. Each method picks a backend per call: StorageManagerWrapper on Q or
 * higher with wrapper support, otherwise reflection on hidden StorageManager methods on Q or
 * higher, P or O. Other levels throw OPRuntimeException. Listener registration keeps static maps
 * from each caller's StorageEventListenerNative to the framework-side object built for it.
 * unregisterListener needs that same instance, and the maps are shared by all callers.
 */
package com.ixlalor.compat.os.storage;

import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.android.dx.stock.ProxyBuilder;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.storage.DiskInfoWrapper;
import com.ixlalor.inner.os.storage.StorageEventListenerWrapper;
import com.ixlalor.inner.os.storage.StorageManagerWrapper;
import com.ixlalor.inner.os.storage.VolumeInfoWrapper;
import com.ixlalor.inner.os.storage.VolumeRecordWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

public class StorageManagerNative {
    /**
     * The static block assigns 1<<8 = 256 on both branches, so the value never depends on level or
     * wrapper support.
     */
    public static int FLAG_FOR_WRITE;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            FLAG_FOR_WRITE = 1<<8;
        } else {
            FLAG_FOR_WRITE = 1<<8;
        }
    }

    public static StorageVolume[] getVolumeList(StorageManager storageManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return StorageManagerWrapper.getVolumeList(storageManager);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(StorageManager.class, "getVolumeList");
            return (StorageVolume[])MethodReflection.invokeMethod(method, storageManager);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static String getVolumeState(StorageManager storageManager,
            String mountPoint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return StorageManagerWrapper.getVolumeState(storageManager, mountPoint);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(StorageManager.class,
                    "getVolumeState", String.class);
            return (String)MethodReflection.invokeMethod(method, storageManager, mountPoint);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * The reflection branch looks up the (int, int) overload, which differs from the no-argument
     * getVolumeList above only by signature.
     */
    public static StorageVolume[] getVolumeList(StorageManager storageManager, int userId,
                                                int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return StorageManagerWrapper.getVolumeList(storageManager, userId, flags);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method method = MethodReflection.findMethod(StorageManager.class, "getVolumeList",
                    int.class, int.class);
            return (StorageVolume[])MethodReflection.invokeMethod(method, storageManager, userId,
                    flags);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Holds listeners registered through the wrapper branch, keyed by the caller's object;
     * StorageEventListenerNative does not override equals or hashCode, so lookups match by
     * identity.
     */
    private static HashMap<StorageEventListenerNative, StorageEventListenerWrapper>
            sRegisteredWrapperMap = new HashMap<>();
    /**
     * The reflection-branch counterpart; values are the generated StorageEventListener proxies
     * that were passed to the framework.
     */
    private static HashMap<StorageEventListenerNative, Object> sRegisteredObjectMap =
            new HashMap<>();

    /**
     * On both branches a listener already in its map is rejected with OPRuntimeException before
     * any adapter is built, so a listener is registered at most once per branch.
     */
    public static void registerListener(StorageManager storageManager, StorageEventListenerNative
            listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            if (sRegisteredWrapperMap.get(listener) != null) {
                throw new OPRuntimeException("listener has already been registered");
            }
            // Adapter that converts each wrapper-typed argument into a new Native object on every
            // callback and passes primitive and string arguments through unchanged.
            StorageEventListenerWrapper storageEventListener = new StorageEventListenerWrapper() {
                @Override
                public void onUsbMassStorageConnectionChanged(boolean connected) {
                    listener.onUsbMassStorageConnectionChanged(connected);
                }

                @Override
                public void onStorageStateChanged(String path, String oldState, String newState) {
                    listener.onStorageStateChanged(path, oldState, newState);
                }

                @Override
                public void onVolumeStateChanged(VolumeInfoWrapper volumeInfo, int oldState,
                                                 int newState) {
                    listener.onVolumeStateChanged(new VolumeInfoNative(volumeInfo), oldState,
                            newState);
                }

                @Override
                public void onVolumeRecordChanged(VolumeRecordWrapper volumeRecord) {
                    listener.onVolumeRecordChanged(new VolumeRecordNative(volumeRecord));
                }

                @Override
                public void onVolumeForgotten(String fsUuid) {
                    listener.onVolumeForgotten(fsUuid);
                }

                @Override
                public void onDiskScanned(DiskInfoWrapper disk, int volumeCount) {
                    listener.onDiskScanned(new DiskInfoNative(disk), volumeCount);
                }

                @Override
                public void onDiskDestroyed(DiskInfoWrapper disk) {
                    listener.onDiskDestroyed(new DiskInfoNative(disk));
                }
            };
            // The entry is stored before registration so that unregisterListener can later find
            // the exact adapter object the framework holds.
            sRegisteredWrapperMap.put(listener,storageEventListener);
            StorageManagerWrapper.registerListener(storageManager, storageEventListener);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (sRegisteredObjectMap.get(listener) != null) {
                throw new OPRuntimeException("listener has already been registered");
            }
            // StorageEventListener is loaded by name; it is a class, so a generated subclass
            // stands for the listener.
            Class<?> clazzStorageEventListener = ClassReflection.findClass(
                    "android.os.storage.StorageEventListener");
            // Forwards callbacks of the hidden framework listener to the native listener
            InvocationHandler invocationHandler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Dispatch is by method name only; any other method reaching the handler does
                    // nothing and returns null. Boxed arguments in args are cast back to their
                    // primitive types.
                    String methodName = method.getName();
                    if ("onUsbMassStorageConnectionChanged".equals(methodName)) {
                        listener.onUsbMassStorageConnectionChanged((boolean)args[0]);
                    } else if ("onStorageStateChanged".equals(methodName)) {
                        listener.onStorageStateChanged((String)args[0], (String)args[1],
                                (String)args[2]);
                    } else if ("onVolumeStateChanged".equals(methodName)) {
                        listener.onVolumeStateChanged(new VolumeInfoNative(args[0]),
                                (int)args[1], (int)args[2]);
                    } else if ("onVolumeRecordChanged".equals(methodName)) {
                        listener.onVolumeRecordChanged(new VolumeRecordNative(args[0]));
                    } else if ("onVolumeForgotten".equals(methodName)) {
                        listener.onVolumeForgotten((String)args[0]);
                    } else if ("onDiskScanned".equals(methodName)) {
                        listener.onDiskScanned(new DiskInfoNative(args[0]), (int)args[1]);
                    } else if ("onDiskDestroyed".equals(methodName)) {
                        listener.onDiskDestroyed(new DiskInfoNative(args[0]));
                    }
                    return null;
                }
            };
            Object storageEventListener;
            try {
                // ProxyBuilder generates a subclass of StorageEventListener at runtime whose calls
                // go to the handler; a failure to generate it is rethrown as OPRuntimeException
                // carrying only the exception's text.
                storageEventListener = ProxyBuilder.forClass(clazzStorageEventListener)
                        .handler(invocationHandler).build();
            } catch (IOException e) {
                throw new OPRuntimeException(e.toString());
            }
            sRegisteredObjectMap.put(listener,storageEventListener);
            Method method = MethodReflection.findMethod(StorageManager.class, "registerListener",
                    clazzStorageEventListener);
            MethodReflection.invokeMethod(method, storageManager, storageEventListener);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * The branches treat unknown listeners differently: the wrapper branch throws, while the
     * reflection branch returns quietly. Both remove the map entry before calling the framework.
     */
    public static void unregisterListener(StorageManager storageManager, StorageEventListenerNative listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            StorageEventListenerWrapper storageEventListener = sRegisteredWrapperMap.get(listener);
            if (storageEventListener == null) {
                throw new OPRuntimeException("listener doesn't exist");
            }
            sRegisteredWrapperMap.remove(listener);
            StorageManagerWrapper.unregisterListener(storageManager, storageEventListener);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                        || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Object storageEventListener = sRegisteredObjectMap.get(listener);
            if (storageEventListener == null) {
                return;
            }
            // The class is resolved again by name because the reflective lookup needs the exact
            // parameter type of unregisterListener.
            Class<?> clazzStorageEventListener = ClassReflection.findClass(
                    "android.os.storage.StorageEventListener");
            sRegisteredObjectMap.remove(listener);
            Method method = MethodReflection.findMethod(StorageManager.class, "unregisterListener",
                    clazzStorageEventListener);
            MethodReflection.invokeMethod(method, storageManager, storageEventListener);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Returns a size in bytes for the volume named by fsUuid: with totalSpace true it returns the
     * partition's full capacity, and with false it returns the bytes usable by this process.
     */
    public static long getPhoneSize(StorageManager storageManager, String fsUuid, boolean totalSpace) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return StorageManagerWrapper.getPhoneSize(storageManager, fsUuid, totalSpace);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                        || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On this path the volume is found by fsUuid through the hidden
            // findVolumeByQualifiedUuid (null is the internal storage), and its getPath() supplies
            // the File that is measured.
            Method method = MethodReflection.findMethod(StorageManager.class, "findVolumeByQualifiedUuid",
                    String.class);
            Object volumeInfo = MethodReflection.invokeMethod(method, storageManager, fsUuid);
            Class<?> clazzVolumeInfo = ClassReflection.findClass(
                    "android.os.storage.VolumeInfo");
            method = MethodReflection.findMethod(clazzVolumeInfo, "getPath");
            File file = (File)MethodReflection.invokeMethod(method, volumeInfo);
            // For example, if totalSpace is false on a volume with 64 GB total and 10 GB free to
            // this process, the result is about 10 GB, not 64 GB.
            return totalSpace ? file.getTotalSpace() : file.getUsableSpace();
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
