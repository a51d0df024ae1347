/*
 * Wraps battery statistics objects so callers can query the discharge amount, per-uid
 * process-state and foreground times, and timer totals without handling framework types. Each
 * class holds one object, either from the BatteryStatsWrapper family or the matching BatteryStats
 * framework object. Every method re-checks that object's runtime type to call the wrapper directly
 * or to look up the same method by reflection. UidNative hands out TimerNative objects, so a
 * typical chain is uid, then foreground activity timer, then total time.
 */
package com.ixlalor.compat.os;

import android.os.Build;

import com.ixlalor.inner.os.BatteryStatsWrapper;
import com.ixlalor.inner.os.BatteryStatsWrapper.TimerWrapper;
import com.ixlalor.inner.os.BatteryStatsWrapper.UidWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class BatteryStatsNative {
    /**
     * Either a BatteryStatsWrapper or a framework BatteryStats object, as handed over by
     * BatteryStatsHelperNative.getStats.
     */
    private Object mObject;

    /**
     * Passed as the which or statsType argument to select statistics accumulated since the last
     * charge.
     */
    public static final int STATS_SINCE_CHARGED = 0;

    public BatteryStatsNative(Object object) {
        mObject = object;
    }


    public static class UidNative {
        public static int PROCESS_STATE_TOP;
        public static int PROCESS_STATE_BACKGROUND;

        static {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.13.0")) {
                PROCESS_STATE_TOP = 0;
                PROCESS_STATE_BACKGROUND = 3;
            } else {
                PROCESS_STATE_TOP = 0;
                PROCESS_STATE_BACKGROUND = 3;
            }
        }


        private Object mObject;
        public UidNative(Object object) {
            mObject = object;
        }

        /**
         * Arguments go unchanged to the wrapper or to the reflected (int, long, int) method, and
         * the reflective result is unboxed to long.
         */
        public long getProcessStateTime(int state, long elapsedRealtimeMs, int which) {
            if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatteryStatsWrapper.UidWrapper) {
                UidWrapper uidWrapper = (UidWrapper) mObject;
                return uidWrapper.getProcessStateTime(state, elapsedRealtimeMs, which);
            } else {
                Class batteryStatsUid = ClassReflection.findInnerClass(ClassReflection.findClass("android.os.BatteryStats"),"Uid");
                Method method = MethodReflection.findMethod(batteryStatsUid,"getProcessStateTime",int.class,long.class,int.class);
                return (long) MethodReflection.invokeMethod(method, mObject,state, elapsedRealtimeMs, which);
            }
        }


        /**
         * Returns null when the source has no timer, rather than a TimerNative around null; the
         * reflective branch resolves BatteryStats.Uid again on each call.
         */
        public TimerNative getForegroundActivityTimer() {
            if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatteryStatsWrapper.UidWrapper) {
                UidWrapper uidWrapper = (UidWrapper) mObject;
                BatteryStatsWrapper.TimerWrapper timerWrapper = uidWrapper.getForegroundActivityTimer();
                return timerWrapper == null ? null : new TimerNative(timerWrapper);
            } else {
                Class uidClass = ClassReflection.findInnerClass(ClassReflection.findClass("android.os.BatteryStats"),"Uid");
                Method method = MethodReflection.findMethod(uidClass,"getForegroundActivityTimer");
                Object timer = MethodReflection.invokeMethod(method,mObject);
                return timer == null ? null : new TimerNative(timer);
            }

        }


        /**
         * Same null handling and lookup as getForegroundActivityTimer, applied to the service
         * timer.
         */
        public TimerNative getForegroundServiceTimer() {
            if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatteryStatsWrapper.UidWrapper) {
                UidWrapper uidWrapper = (UidWrapper) mObject;
                BatteryStatsWrapper.TimerWrapper timerWrapper = uidWrapper.getForegroundServiceTimer();
                return timerWrapper == null ? null : new TimerNative(timerWrapper);
            } else {
                Class uidClass = ClassReflection.findInnerClass(ClassReflection.findClass("android.os.BatteryStats"),"Uid");
                Method method = MethodReflection.findMethod(uidClass,"getForegroundServiceTimer");
                Object timer = MethodReflection.invokeMethod(method,mObject);
                return timer == null ? null : new TimerNative(timer);
            }

        }

        /**
         * Reflection locates Uid as an inner class of android.os.BatteryStats on every call;
         * nothing is cached.
         */
        public int getUid() {
            if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatteryStatsWrapper.UidWrapper) {
                UidWrapper uidWrapper = (UidWrapper) mObject;
                return uidWrapper.getUid();
            } else {
                Class uidClass = ClassReflection.findInnerClass(ClassReflection.findClass("android.os.BatteryStats"),"Uid");
                Method method = MethodReflection.findMethod(uidClass,"getUid");
                return (int) MethodReflection.invokeMethod(method,mObject);
            }
        }
    }

    public static class TimerNative {
        private Object mObject;

        public TimerNative(Object object) {
            mObject = object;
        }


        /**
         * The lookup uses the (long, int) signature, and which takes a stats type such as
         * STATS_SINCE_CHARGED.
         */
        public long getTotalTimeLocked(long elapsedRealtimeUs, int which) {
            if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatteryStatsWrapper.TimerWrapper) {
                TimerWrapper timerWrapper = (TimerWrapper) mObject;
                return timerWrapper.getTotalTimeLocked(elapsedRealtimeUs, which);
            } else {
                Class timerClass = ClassReflection.findInnerClass(ClassReflection.findClass("android.os.BatteryStats"),"Timer");
                Method getTotalTimeLocked = MethodReflection.findMethod(timerClass,"getTotalTimeLocked",long.class,int.class);
                return (long) MethodReflection.invokeMethod(getTotalTimeLocked,mObject,elapsedRealtimeUs, which);
            }
        }

    }



    /**
     * statsType is forwarded unchanged, and the reflective result is unboxed to int.
     */
    public int getDischargeAmount(int statsType) {
        if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatteryStatsWrapper) {
            BatteryStatsWrapper statsWrapper = (BatteryStatsWrapper) mObject;
            return statsWrapper.getDischargeAmount(statsType);
        } else {
            Class batteryStatsClass = ClassReflection.findClass("android.os.BatteryStats");
            Method getDischargeAmount = MethodReflection.findMethod(batteryStatsClass,"getDischargeAmount",int.class);
            return (int) MethodReflection.invokeMethod(getDischargeAmount,mObject,statsType);
        }


    }

}
