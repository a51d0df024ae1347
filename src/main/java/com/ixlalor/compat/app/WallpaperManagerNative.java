/*
 * Exposes four WallpaperManager operations as static methods that take the manager as their first
 * argument. Each method picks one of three routes at call time: it delegates to
 * WallpaperManagerWrapper when Utils.isWrapperSupport() allows, otherwise it finds the same-named
 * WallpaperManager method through MethodReflection on API levels O, P or Q and later, and
 * otherwise it throws OPRuntimeException. No state is kept between calls, so the reflective method
 * is looked up again on every call.
 */
package com.ixlalor.compat.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.WallpaperManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class WallpaperManagerNative {

    /**
     * Returns the keyguard wallpaper bitmap. The wrapper route here has no API-level test, so it
     * is taken on any release where wrapper support is reported. The reflective route casts the
     * invoke result to Bitmap.
     */
    public static Bitmap getKeyguardBitmap(@NonNull WallpaperManager manager) {
        if (Utils.isWrapperSupport()) {
            return WallpaperManagerWrapper.getKeyguardBitmap(manager);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // This branch is reached only when the first check failed. API level 27 (O_MR1) is
            // neither O nor P nor at least Q, so it falls through to the exception, as does every
            // level below O.
            Method getKeyguardBitmap = MethodReflection.findMethod(
                    WallpaperManager.class, "getKeyguardBitmap");
            return (Bitmap) MethodReflection.invokeMethod(getKeyguardBitmap, manager);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Sets data as the keyguard wallpaper through the same three routes. The stream is passed on
     * unread; this method does not read it, and it only declares IOException.
     */
    public static void setKeyguardStream(@NonNull WallpaperManager manager, InputStream data)
            throws IOException {
        if (Utils.isWrapperSupport()) {
            WallpaperManagerWrapper.setKeyguardStream(manager, data);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method setKeyguardStream = MethodReflection.findMethod(
                    WallpaperManager.class, "setKeyguardStream", InputStream.class);
            MethodReflection.invokeMethod(setKeyguardStream, manager, data);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Returns the ParcelFileDescriptor that the wrapper or the reflected getWallpaperFile(int,
     * int) gives for the which selector and user. Both ints are passed through unchanged.
     */
    public static ParcelFileDescriptor getWallpaperFile(
            @NonNull WallpaperManager manager, int which, int userId) {
        if (Utils.isWrapperSupport()) {
            return WallpaperManagerWrapper.getWallpaperFile(manager, which, userId);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getWallpaperFile = MethodReflection.findMethod(
                    WallpaperManager.class, "getWallpaperFile", int.class, int.class);
            return (ParcelFileDescriptor) MethodReflection.invokeMethod(getWallpaperFile, manager, which, userId);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Unlike the other three methods, the wrapper route here also requires API level Q or later.
     * For example, on P with wrapper support the first test fails on the level, the P equality
     * matches, and the reflective getBitmapAsUser(int, boolean) runs instead.
     */
    public static Bitmap getBitmapAsUser(
            @NonNull WallpaperManager manager, int userId, boolean hardware) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return WallpaperManagerWrapper.getBitmapAsUser(manager, userId, hardware);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getBitmapAsUser = MethodReflection.findMethod(WallpaperManager.class,
                    "getBitmapAsUser", int.class, boolean.class);
            return (Bitmap) MethodReflection.invokeMethod(getBitmapAsUser, manager, userId, hardware);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
