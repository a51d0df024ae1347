/*
 * Snapshots one battery usage entry into plain public fields. When wrapper support is reported and
 * the object is a BatterySipperWrapper, it reads from the wrapper; otherwise it reads the same
 * fields from the internal BatterySipper object by reflection. The drain type arrives as an
 * ordinal and is mapped onto the local DrainTypeNative enum, and the uid object is wrapped in
 * BatteryStatsNative.UidNative. After construction, only getUid still consults the held object.
 */
package com.ixlalor.compat.os;

import com.ixlalor.compat.os.BatteryStatsNative.UidNative;
import com.ixlalor.inner.os.BatterySipperWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BatterySipperNative {
    /**
     * Holds the source object, either a BatterySipperWrapper or a reflected BatterySipper; getUid
     * dispatches on its runtime type.
     */
    private Object mObject;

    public double totalPowerMah;
    public double percent;
    public long usageTimeMs;
    public DrainTypeNative drainType;
    public UidNative uidObj;
    public String mPackages[];

    public BatterySipperNative(Object object) {
        mObject = object;

        // Both the support check and the instanceof test must pass, so a raw framework object
        // passed in on a supported build still takes the reflection branch.
        if (Utils.isWrapperSupport("10.13.0") && mObject instanceof BatterySipperWrapper) {
            BatterySipperWrapper batterySipperWrapper  = (BatterySipperWrapper) mObject;
            totalPowerMah = batterySipperWrapper.totalPowerMah;
            percent = batterySipperWrapper.percent;
            usageTimeMs = batterySipperWrapper.usageTimeMs;
            // The wrapper supplies the drain type as an int index, so 1 maps to APP; an index of
            // 14 or more would throw ArrayIndexOutOfBoundsException.
            drainType = DrainTypeNative.values()[batterySipperWrapper.drainType];
            uidObj = new UidNative(batterySipperWrapper.uidObj);
            mPackages = batterySipperWrapper.mPackages;
        } else {
            Class sipperClass = ClassReflection.findClass("com.android.internal.os.BatterySipper");

            Field fieldTotal = FieldReflection.findField(sipperClass,"totalPowerMah",double.class);
            totalPowerMah = (double) FieldReflection.getField(fieldTotal,mObject);

            Field fieldPercent = FieldReflection.findField(sipperClass,"percent",double.class);
            percent = (double) FieldReflection.getField(fieldPercent,mObject);

            Field fieldUsageTimeMs = FieldReflection.findField(sipperClass,"usageTimeMs",long.class);
            usageTimeMs = (long) FieldReflection.getField(fieldUsageTimeMs,mObject);

            Class drainTypeClass = ClassReflection.findInnerClass(sipperClass,"DrainType");
            Field fieldDrainType = FieldReflection.findField(sipperClass,"drainType",drainTypeClass);
            Object drainTypeValue = FieldReflection.getField(fieldDrainType,mObject);
            Method ordinal = MethodReflection.findMethod(drainTypeClass,"ordinal");
            // Calling ordinal reflectively turns the framework enum constant into an index for
            // DrainTypeNative.values().
            int drainTypeInt = (int) MethodReflection.invokeMethod(ordinal,drainTypeValue);
            drainType = DrainTypeNative.values()[drainTypeInt];

            Class uidClass = ClassReflection.findInnerClass(ClassReflection.findClass("android.os.BatteryStats"),"Uid");
            Field fieldUid = FieldReflection.findField(sipperClass,"uidObj",uidClass);
            Object uidObject = FieldReflection.getField(fieldUid,mObject);
            // The value is wrapped even if the field holds null, so uidObj itself is never null
            // after this branch.
            uidObj = new UidNative(uidObject);

            Field fieldPackages = FieldReflection.findField(sipperClass,"mPackages",String[].class);
            mPackages = (String[]) FieldReflection.getField(fieldPackages,mObject);
        }

    }

    /**
     * Constants are matched by position against the source ordinal, so reordering or inserting
     * constants changes how every entry is mapped.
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
            Class sipperClass = ClassReflection.findClass("com.android.internal.os.BatterySipper");
            Method getUid = MethodReflection.findMethod(sipperClass,"getUid");
            return (int) MethodReflection.invokeMethod(getUid,mObject);
        }
    }


}
