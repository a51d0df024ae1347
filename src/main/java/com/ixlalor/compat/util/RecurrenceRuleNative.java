/*
 * Creates and reads monthly or never-repeating recurrence rules through one of two back ends,
 * chosen on each call from the SDK level and Utils.isWrapperSupport(). On Q and later with wrapper
 * support it uses a RecurrenceRuleWrapper; otherwise it reaches the platform
 * android.util.RecurrenceRule by reflection. Each instance holds only the object of the back end
 * that built it. The static builders use the same test as getDayOfMonth, so an instance from a
 * builder is read back by the matching branch on the same device. Where neither back end applies,
 * the methods throw OPRuntimeException.
 */
package com.ixlalor.compat.util;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.RecurrenceRuleWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.FieldReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.time.ZoneId;
import java.time.ZonedDateTime;

public class RecurrenceRuleNative {
    /**
     * Set only by the wrapper constructor and null for instances holding a platform rule, so the
     * wrapper branch of getDayOfMonth needs a wrapper-built instance.
     */
    private RecurrenceRuleWrapper mRecurrenceRuleWrapper;
    private Object mRecurrenceRule;

    public RecurrenceRuleNative(RecurrenceRuleWrapper recurrenceRuleWrapper) {
        this.mRecurrenceRuleWrapper = recurrenceRuleWrapper;
    }

    /**
     * Keeps the argument only if it is an android.util.RecurrenceRule; any other object, including
     * null, leaves both fields null.
     */
    public RecurrenceRuleNative(Object recurrenceRule) {
        if (ClassReflection.findClass("android.util.RecurrenceRule").isInstance(recurrenceRule)) {
            this.mRecurrenceRule = recurrenceRule;
        }
    }

    public static RecurrenceRuleNative buildNever() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return new RecurrenceRuleNative(RecurrenceRuleWrapper.buildNever());
        }
        // Falls through to reflection on API 26 and 28, and on Q or later when the wrapper is
        // unsupported, because the parenthesised test is then false. Any other level below Q, such
        // as 27, throws. Example: SDK 29 without wrapper support passes both ifs and reaches the
        // reflective call.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        return new RecurrenceRuleNative(MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.util.RecurrenceRule"), "buildNever"), null));
    }

    public static RecurrenceRuleNative buildRecurringMonthly(int dayOfMonth, ZoneId zoneId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return new RecurrenceRuleNative(RecurrenceRuleWrapper.buildRecurringMonthly(dayOfMonth, zoneId));
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        return new RecurrenceRuleNative(MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.util.RecurrenceRule"), "buildRecurringMonthly", int.class, ZoneId.class), null, dayOfMonth, zoneId));
    }

    public int getDayOfMonth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return this.mRecurrenceRuleWrapper.getDayOfMonth();
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            throw new OPRuntimeException("not Supported");
        }
        // Reads the rule's start field by reflection and takes its day of month, instead of
        // calling a method on the rule.
        return ((ZonedDateTime) FieldReflection.getField(FieldReflection.findField(ClassReflection.findClass("android.util.RecurrenceRule"), "start", ZonedDateTime.class), this.mRecurrenceRule)).getDayOfMonth();
    }

    public Object getRecurrenceRule() {
        return this.mRecurrenceRule;
    }

    public RecurrenceRuleWrapper getRecurrenceRuleWrapper() {
        return this.mRecurrenceRuleWrapper;
    }
}
