/*
 * Returns a StorageVolume's path string. It calls StorageVolumeWrapper on Q or higher with wrapper
 * support, otherwise it reflects on Q or higher, P or O, and it throws OPRuntimeException on other
 * levels.
 */
package com.ixlalor.compat.os.storage;

import android.os.Build;
import android.os.storage.StorageVolume;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.storage.StorageVolumeWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class StorageVolumeNative {
    public static String getPath(StorageVolume storageVolume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return StorageVolumeWrapper.getPath(storageVolume);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Reflection is used because getPath is not reachable on StorageVolume at compile time
            // here; the result is cast straight to String.
            Method getPath = MethodReflection.findMethod(StorageVolume.class, "getPath");
            return (String)MethodReflection.invokeMethod(getPath, storageVolume);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
