package com.ixlalor.inner.os;

import android.os.Vibrator;

import java.util.WeakHashMap;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.VibratorWrapper. Android 15 has no
 * setVibratorEffect, so the stand-in keeps the effect last set on each vibrator and gives back the
 * one it replaces (0 when none was set).
 */
public class VibratorWrapper {
    private static final WeakHashMap<Vibrator, Integer> sEffects = new WeakHashMap<>();

    public static synchronized int setVibratorEffect(Vibrator vibrator, int vibratorInt) {
        Integer previous = sEffects.put(vibrator, vibratorInt);
        return previous == null ? 0 : previous;
    }
}
