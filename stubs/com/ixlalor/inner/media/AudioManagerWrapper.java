package com.ixlalor.inner.media;

import android.media.AudioManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.media.AudioManagerWrapper: hands on to the
 * AudioManager member of the same name.
 */
public class AudioManagerWrapper {
    public static int getDevicesForStream(int streamType, AudioManager am) {
        return am.getDevicesForStream(streamType);
    }
}
