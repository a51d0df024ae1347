package com.ixlalor.inner.util;

import android.os.SystemClock;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.util.BoostFrameworkWrapper. Android 15 has no
 * perf lock, so this keeps the one lock of its own: a lock is held from its acquire until its
 * duration has run out or it is released.
 */
public class BoostFrameworkWrapper {
    private static int sLastHandle;
    private static long sHeldUntil;
    private static int[] sHeldList;

    /** Takes the lock for durationMillis with the given resource list; gives its handle. */
    public static synchronized int perfLockAcquire(int durationMillis, int... list) {
        sHeldUntil = SystemClock.uptimeMillis() + durationMillis;
        sHeldList = list;
        return ++sLastHandle;
    }

    /** 0 when a lock was held and is now released, -1 when none was held. */
    public static synchronized int perfLockRelease() {
        boolean held = sHeldList != null && SystemClock.uptimeMillis() < sHeldUntil;
        sHeldList = null;
        return held ? 0 : -1;
    }
}
