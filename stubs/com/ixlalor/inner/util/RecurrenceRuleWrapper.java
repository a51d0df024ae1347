package com.ixlalor.inner.util;

import android.util.RecurrenceRule;

import java.time.ZoneId;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.util.RecurrenceRuleWrapper: holds an Android
 * android.util.RecurrenceRule built by Android's own builders.
 */
public class RecurrenceRuleWrapper {
    private final RecurrenceRule mRule;

    private RecurrenceRuleWrapper(RecurrenceRule rule) {
        mRule = rule;
    }

    public static RecurrenceRuleWrapper buildNever() {
        return new RecurrenceRuleWrapper(RecurrenceRule.buildNever());
    }

    public static RecurrenceRuleWrapper buildRecurringMonthly(int dayOfMonth, ZoneId zone) {
        return new RecurrenceRuleWrapper(RecurrenceRule.buildRecurringMonthly(dayOfMonth, zone));
    }

    /** The day of month of the rule's start. */
    public int getDayOfMonth() {
        return mRule.start.getDayOfMonth();
    }
}
