/*
 * Sets whether a DownloadManager instance may access all downloads. From Q on with wrapper support
 * it calls DownloadManagerWrapper; on O, P, or Q and later without wrapper support it calls the
 * hidden setAccessAllDownloads(boolean) through reflection.
 */
package com.ixlalor.compat.app;

import android.app.DownloadManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.DownloadManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class DownloadManagerNative {
    public static void setAccessAllDownloads(@NonNull DownloadManager dm,
                                             boolean accessAllDownloads){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            DownloadManagerWrapper.setAccessAllDownloads(dm, accessAllDownloads);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method setAccessAllDownloads = MethodReflection.findMethod(DownloadManager.class, "setAccessAllDownloads",
                    boolean.class);
            MethodReflection.invokeMethod(setAccessAllDownloads, dm, accessAllDownloads);
        } else{
            // Any other API level, API 27 included, throws OPRuntimeException here and changes
            // nothing.
            throw new OPRuntimeException("not Supported");

        }
    }
}
