package com.ixlalor.inner.os;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.BatteryStats;
import android.util.SparseArray;

import java.util.List;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.BatteryStatsWrapper. Android 15 keeps its
 * BatteryStats in the system server only, so the stand-in keeps its own: the battery level when it
 * was made and at the last update, and for each uid the time spent in each BatteryStats.Uid process
 * state, taken from the running processes that BatteryStatsHelperWrapper hands in. Times are in
 * microseconds of elapsed realtime, as in Android's BatteryStats.
 */
public class BatteryStatsWrapper {
    private final int mStartLevel;
    private int mLevel;
    private final SparseArray<UidWrapper> mUids = new SparseArray<>();

    BatteryStatsWrapper(int level) {
        mStartLevel = level;
        mLevel = level;
    }

    public int getDischargeAmount(int which) {
        return Math.max(0, mStartLevel - mLevel);
    }

    SparseArray<UidWrapper> getUidStats() {
        return mUids;
    }

    /**
     * Each process's importance is mapped to a BatteryStats.Uid process state as Android maps it;
     * a uid takes the state of its most important process, and a uid with none leaves its state.
     */
    void update(int level, List<RunningAppProcessInfo> processes, long elapsedRealtimeUs) {
        mLevel = level;
        SparseArray<Integer> states = new SparseArray<>();
        if (processes != null) {
            for (RunningAppProcessInfo process : processes) {
                int state = BatteryStats.mapToInternalProcessState(
                        RunningAppProcessInfo.importanceToProcState(process.importance));
                Integer known = states.get(process.uid);
                states.put(process.uid, known == null ? state : Math.min(known, state));
            }
        }
        for (int i = 0; i < states.size(); i++) {
            if (mUids.get(states.keyAt(i)) == null) {
                mUids.put(states.keyAt(i), new UidWrapper(states.keyAt(i)));
            }
        }
        for (int i = 0; i < mUids.size(); i++) {
            Integer state = states.get(mUids.keyAt(i));
            mUids.valueAt(i).setState(state == null ? -1 : state, elapsedRealtimeUs);
        }
    }

    public static class UidWrapper {
        private final int mUid;
        private final long[] mStateTimeUs = new long[BatteryStats.Uid.NUM_PROCESS_STATE + 1];
        private int mState = -1;
        private long mSinceUs;
        private final TimerWrapper mForegroundActivityTimer =
                new TimerWrapper(this, BatteryStats.Uid.PROCESS_STATE_TOP);
        private final TimerWrapper mForegroundServiceTimer =
                new TimerWrapper(this, BatteryStats.Uid.PROCESS_STATE_FOREGROUND_SERVICE);

        UidWrapper(int uid) {
            mUid = uid;
        }

        void setState(int state, long elapsedRealtimeUs) {
            if (mState >= 0) {
                mStateTimeUs[mState] += elapsedRealtimeUs - mSinceUs;
            }
            mState = state;
            mSinceUs = elapsedRealtimeUs;
        }

        /**
         * The time recorded in state, plus the running span up to elapsedRealtimeUs when the uid
         * is in that state now.
         */
        public long getProcessStateTime(int state, long elapsedRealtimeUs, int which) {
            return mStateTimeUs[state] + (state == mState ? elapsedRealtimeUs - mSinceUs : 0);
        }

        public TimerWrapper getForegroundActivityTimer() {
            return mForegroundActivityTimer;
        }

        public TimerWrapper getForegroundServiceTimer() {
            return mForegroundServiceTimer;
        }

        public int getUid() {
            return mUid;
        }
    }

    /** The time of one uid in one process state. */
    public static class TimerWrapper {
        private final UidWrapper mUid;
        private final int mState;

        TimerWrapper(UidWrapper uid, int state) {
            mUid = uid;
            mState = state;
        }

        public long getTotalTimeLocked(long elapsedRealtimeUs, int which) {
            return mUid.getProcessStateTime(mState, elapsedRealtimeUs, which);
        }
    }
}
