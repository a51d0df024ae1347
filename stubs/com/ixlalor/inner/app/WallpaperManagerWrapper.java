package com.ixlalor.inner.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.WallpaperManagerWrapper: getWallpaperFile
 * and getBitmapAsUser hand on to the Android members of the same name. Android 15 has no keyguard
 * wallpaper members, so setKeyguardStream keeps the picture decoded from the stream and
 * getKeyguardBitmap gives it back.
 */
public class WallpaperManagerWrapper {
    private static Bitmap sKeyguardBitmap;

    public static Bitmap getKeyguardBitmap(WallpaperManager manager) {
        return sKeyguardBitmap;
    }

    public static void setKeyguardStream(WallpaperManager manager, InputStream data) {
        sKeyguardBitmap = BitmapFactory.decodeStream(data);
    }

    public static ParcelFileDescriptor getWallpaperFile(WallpaperManager manager, int which, int userId) {
        return manager.getWallpaperFile(which, userId);
    }

    public static Bitmap getBitmapAsUser(WallpaperManager manager, int userId, boolean hardware) {
        return manager.getBitmapAsUser(userId, hardware);
    }
}
