package com.ixlalor.inner.util;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.util.RingtoneManagerUtilsWrapper. Android 15
 * has no vibrator scenes: the scene of a ringtone is the default slot its Uri names
 * (RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM), -1 for any other Uri.
 */
public class RingtoneManagerUtilsWrapper {
    public static int getVibratorSceneId(Context context, Uri uri) {
        return RingtoneManager.getDefaultType(uri);
    }
}
