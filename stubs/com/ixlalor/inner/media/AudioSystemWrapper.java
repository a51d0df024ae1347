package com.ixlalor.inner.media;

import android.media.AudioSystem;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.media.AudioSystemWrapper: each member hands on
 * to the AudioSystem member of the same name.
 */
public class AudioSystemWrapper {
    public static int setForceUse(int usage, int config) {
        return AudioSystem.setForceUse(usage, config);
    }

    public static int getForceUse(int usage) {
        return AudioSystem.getForceUse(usage);
    }
}
