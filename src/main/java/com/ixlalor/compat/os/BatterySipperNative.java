package com.ixlalor.compat.os;

import com.ixlalor.compat.os.BatteryStatsNative.UidNative;
import com.ixlalor.inner.os.BatterySipperWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Snapshot of one BatterySipper entry. The public fields are copied once in the constructor and
 * never refreshed, while getUid still reads the wrapped object.
 */
public class BatterySipperNative {
    private Object mObject;

    public double totalPowerMah;
    public double percent;
    public long usageTimeMs;
    public DrainTypeNative drainType;
    public UidNative uidObj;
    public String mPackages[];

    public BatterySipperNative(Object object) {
        mObject = object;

        // The runtime type of the wrapped object picks the path, so a platform BatterySipper is
        // read by reflection even where the wrapper is supported.
        if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatterySipperWrapper) {
            BatterySipperWrapper batterySipperWrapper  = (BatterySipperWrapper) mObject;
            totalPowerMah = batterySipperWrapper.totalPowerMah;
            percent = batterySipperWrapper.percent;
            usageTimeMs = batterySipperWrapper.usageTimeMs;
            drainType = DrainTypeNative.values()[batterySipperWrapper.drainType];
            // The source uidObj is wrapped as is, even when it is null.
            uidObj = new UidNative(batterySipperWrapper.uidObj);
            mPackages = batterySipperWrapper.mPackages;
        } else {
            Class Sipper = ClassReflection.findClass("com.android.internal.os.BatterySipper");

            Field fieldTotal = FieldReflection.findField(Sipper,"totalPowerMah",double.class);
            totalPowerMah = (double) FieldReflection.getField(fieldTotal,mObject);

            Field fieldpercent = FieldReflection.findField(Sipper,"percent",double.class);
            percent = (double) FieldReflection.getField(fieldpercent,mObject);

            Field fieldusageTimeMs = FieldReflection.findField(Sipper,"usageTimeMs",long.class);
            usageTimeMs = (long) FieldReflection.getField(fieldusageTimeMs,mObject);

            Class DrainType = ClassReflection.findInnerClass(Sipper,"DrainType");
            Field fielddrainType = FieldReflection.findField(Sipper,"drainType",DrainType);
            Object drainTypeValue = FieldReflection.getField(fielddrainType,mObject);
            Method ordinal = MethodReflection.findMethod(DrainType,"ordinal");
            int drainTypeInt = (int) MethodReflection.invokeMethod(ordinal,drainTypeValue);
            // Uses the same ordinal mapping as the wrapper path; see DrainTypeNative.
            drainType = DrainTypeNative.values()[drainTypeInt];

            Class Uid = ClassReflection.findInnerClass(ClassReflection.findClass("android.os.BatteryStats"),"Uid");
            Field fielduid = FieldReflection.findField(Sipper,"uidObj",Uid);
            Object uidObject = FieldReflection.getField(fielduid,mObject);
            uidObj = new UidNative(uidObject);

            Field fieldPackages = FieldReflection.findField(Sipper,"mPackages",String[].class);
            mPackages = (String[]) FieldReflection.getField(fieldPackages,mObject);
        }

    }

    /**
     * Indexed by ordinal from both paths, so the constants must stay in the same order as the
     * platform DrainType. An ordinal past the last constant throws ArrayIndexOutOfBoundsException.
     */
    public static enum DrainTypeNative {
        AMBIENT_DISPLAY,
        APP,
        BLUETOOTH,
        CAMERA,
        CELL,
        FLASHLIGHT,
        IDLE,
        MEMORY,
        OVERCOUNTED,
        PHONE,
        SCREEN,
        UNACCOUNTED,
        USER,
        WIFI,
    }

    public int getUid() {
        if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatterySipperWrapper) {
            BatterySipperWrapper batterySipperWrapper  = (BatterySipperWrapper) mObject;
            return batterySipperWrapper.getUid();
        } else {
            Class Sipper = ClassReflection.findClass("com.android.internal.os.BatterySipper");
            Method getUid = MethodReflection.findMethod(Sipper,"getUid");
            return (int) MethodReflection.invokeMethod(getUid,mObject);
        }
    }


}
