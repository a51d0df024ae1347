/*
 * Adapts the battery statistics helper so callers use one object on any supported API level. The
 * constructor stores either a BatteryStatsHelperWrapper or a reflectively built internal
 * BatteryStatsHelper in mInstance. Each later method checks the runtime type of mInstance to
 * choose between the wrapper call and a reflective call of the same name. Results are converted
 * into PowerProfileNative, BatteryStatsNative and BatterySipperNative, so callers never handle
 * wrapper or framework classes directly.
 */
package com.ixlalor.compat.os;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;

import com.ixlalor.inner.os.BatterySipperWrapper;
import com.ixlalor.inner.os.BatteryStatsHelperWrapper;
import com.ixlalor.inner.os.BatteryStatsWrapper;
import com.ixlalor.inner.os.PowerProfileWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BatteryStatsHelperNative {
    /**
     * Set once by the constructor; it stays null if reflective construction fails or the API level
     * matches neither branch.
     */
    private Object mInstance;

    public BatteryStatsHelperNative(Context context, boolean collectBatteryBroadcast) {
        // Uses the same "10.13.0" argument that the other methods and BatterySipperNative pass, so
        // they all agree on which object type is in play.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.13.0")) {
            mInstance = new BatteryStatsHelperWrapper(context, collectBatteryBroadcast);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport("10.13.0")
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            // The constructor lookup needs the exact (Context, boolean) signature.
            Constructor<?> constructor = ClassReflection.findConstructor("com.android.internal.os.BatteryStatsHelper",Context.class,boolean.class);
            try {
                mInstance = constructor.newInstance(context,collectBatteryBroadcast);
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    public void create(Bundle icicle) {
        // The instanceof test, not the API level, decides the path, so an instance built
        // reflectively keeps using reflection.
        if (Utils.isWrapperSupport("10.13.0") && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper instance = (BatteryStatsHelperWrapper) mInstance;
            instance.create(icicle);
        } else {
            Class helperClass = ClassReflection.findClass("com.android.internal.os.BatteryStatsHelper");
            Method create = MethodReflection.findMethod(helperClass,"create",Bundle.class);
            MethodReflection.invokeMethod(create,mInstance,icicle);

        }
    }

    public void clearStats() {
        if (Utils.isWrapperSupport("10.13.0") && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper instance = (BatteryStatsHelperWrapper) mInstance;
            instance.clearStats();
        } else {
            Class helperClass = ClassReflection.findClass("com.android.internal.os.BatteryStatsHelper");
            Method clearStats = MethodReflection.findMethod(helperClass,"clearStats");
            MethodReflection.invokeMethod(clearStats,mInstance);
        }
    }

    /**
     * statsType is forwarded unchanged; BatteryStatsNative.STATS_SINCE_CHARGED (0) is the one
     * value for it named in this code.
     */
    public void refreshStats(int statsType, List<UserHandle> asUsers) {
        if (Utils.isWrapperSupport("10.13.0") && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper instance = (BatteryStatsHelperWrapper) mInstance;
            instance.refreshStats(statsType, asUsers);
        } else {
            Class helperClass = ClassReflection.findClass("com.android.internal.os.BatteryStatsHelper");
            Method refreshStats = MethodReflection.findMethod(helperClass, "refreshStats",int.class,List.class);
            MethodReflection.invokeMethod(refreshStats, mInstance,statsType,asUsers);
        }
    }

    public PowerProfileNative getPowerProfile() {
        if (Utils.isWrapperSupport("10.13.0") && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper instance = (BatteryStatsHelperWrapper) mInstance;
            PowerProfileWrapper powerProfileWrapper = instance.getPowerProfile();
            // A null profile from the wrapper stays null rather than being wrapped.
            return powerProfileWrapper == null ? null : new PowerProfileNative(powerProfileWrapper);
        } else {
            Class helperClass = ClassReflection.findClass("com.android.internal.os.BatteryStatsHelper");
            Method getPowerProfile = MethodReflection.findMethod(helperClass,"getPowerProfile");
            Object powerProfile = MethodReflection.invokeMethod(getPowerProfile,mInstance);
            return powerProfile == null ? null : new PowerProfileNative(powerProfile);
        }
    }

    /**
     * A null result from either path is returned as null, so callers must check before use.
     */
    public BatteryStatsNative getStats() {
        if (Utils.isWrapperSupport("10.13.0") && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper instance = (BatteryStatsHelperWrapper) mInstance;
            BatteryStatsWrapper batteryStatsWrapper = instance.getStats();
            return batteryStatsWrapper == null ? null : new BatteryStatsNative(batteryStatsWrapper);
        } else {
            Class helperClass = ClassReflection.findClass("com.android.internal.os.BatteryStatsHelper");
            Method getStats = MethodReflection.findMethod(helperClass,"getStats");
            Object batteryStats = MethodReflection.invokeMethod(getStats,mInstance);
            return batteryStats == null ? null : new BatteryStatsNative(batteryStats);
        }


    }

    /**
     * Returns a fresh mutable list, empty when the source list is null. Each entry's fields are
     * copied by the BatterySipperNative constructor at this point, so later refreshes do not
     * update entries already returned.
     */
    public List<BatterySipperNative> getUsageList(){
        if (Utils.isWrapperSupport("10.13.0") && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper instance = (BatteryStatsHelperWrapper) mInstance;
            List<BatterySipperNative> result = new ArrayList<>();
            List<BatterySipperWrapper> batterySipperWrappers = instance.getUsageList();
            if (batterySipperWrappers != null) {
                for (BatterySipperWrapper batterySipperWrapper : batterySipperWrappers) {
                    BatterySipperNative batterySipperNative = new BatterySipperNative(batterySipperWrapper);
                    result.add(batterySipperNative);
                }
            }

            return result;
        } else {
            Class helperClass = ClassReflection.findClass("com.android.internal.os.BatteryStatsHelper");
            Method getUsageList = MethodReflection.findMethod(helperClass,"getUsageList");
            // A raw List is used because the element type is a framework class reachable only by
            // reflection; each element is passed on as a plain Object.
            List usageList = (List) MethodReflection.invokeMethod(getUsageList,mInstance);

            List<BatterySipperNative> result = new ArrayList<>();
            if (usageList != null) {
                for (Object o : usageList) {
                    BatterySipperNative batterySipperNative = new BatterySipperNative(o);
                    result.add(batterySipperNative);
                }
            }
            return result;
        }

    }

    public double getTotalPower() {
        if (Utils.isWrapperSupport("10.13.0") && mInstance instanceof BatteryStatsHelperWrapper) {
            BatteryStatsHelperWrapper instance = (BatteryStatsHelperWrapper) mInstance;
            return instance.getTotalPower();
        } else {
            Class helperClass = ClassReflection.findClass("com.android.internal.os.BatteryStatsHelper");
            Method getTotalPower = MethodReflection.findMethod(helperClass,"getTotalPower");
            // The cast unboxes the result, so a null reflective result would throw
            // NullPointerException here.
            return (double) MethodReflection.invokeMethod(getTotalPower,mInstance);
        }
    }
}
