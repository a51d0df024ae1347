/*
 * Checks the battery compat classes with the wrapper version property set. Their results come from
 * the sticky battery broadcast, the running process list and the power profile. setUp seeds three
 * processes and a 90% level. minuteOfUse then refreshes once, advances the clock a minute, drops
 * the level to 80% and refreshes again, so every figure describes that minute's discharge. The
 * tests read total power, per-uid sippers and uid timers derived from process importance, and one
 * test checks that an older wrapper version takes the reflective construction path.
 */
package com.ixlalor.compat.os;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.BatteryStats;
import android.os.SystemClock;
import android.os.UserHandle;

import com.android.internal.os.PowerProfile;
import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in ROM: the battery classes go through the helper stand-in, which reads Android's
 * battery broadcast, running processes and power profile.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryNativeRomTest {
    private Context mContext;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        mContext = RuntimeEnvironment.getApplication();
        // Only uid 10001 gets a package name, which the top sipper's package list reflects.
        shadowOf(mContext.getPackageManager()).setPackagesForUid(10001, "com.example.top");
        // Two of these processes belong to user 0: one foreground and one foreground service. Uid
        // 1010001 falls in user 10, since Android gives each user a block of 100000 uids. A
        // refresh for user 0 therefore leaves it out, which yields two usage entries.
        shadowOf(mContext.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                process(10001, RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process(10002, RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE),
                process(1010001, RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        // The 90% level must be in place before the first refresh so that the later drop to 80%
        // reads as a 10-point discharge.
        setBatteryLevel(90);
    }

    /** A minute of use between two refreshes, while the battery drops from 90% to 80%. */
    private BatteryStatsHelperNative minuteOfUse() {
        BatteryStatsHelperNative helper = new BatteryStatsHelperNative(mContext, true);
        helper.create(null);
        helper.refreshStats(BatteryStatsNative.STATS_SINCE_CHARGED, Collections.singletonList(UserHandle.of(0)));
        // This one-minute step between refreshes is what yields the 60000 ms usage time and the
        // 60,000,000 µs timers checked below.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        setBatteryLevel(80);
        helper.refreshStats(BatteryStatsNative.STATS_SINCE_CHARGED, Collections.singletonList(UserHandle.of(0)));
        return helper;
    }

    @Test
    public void helperReportsUsageAndTotalPowerOfTheDischarge() {
        BatteryStatsHelperNative helper = minuteOfUse();

        // Total power is the share of capacity discharged: the level falls from 90 to 80, so the
        // total is capacity × 10 / 100, a tenth of the profile's capacity.
        assertEquals(new PowerProfile(mContext).getBatteryCapacity() * 10 / 100, helper.getTotalPower(), 1e-9);
        assertEquals(2, helper.getUsageList().size());
        assertNotNull(helper.getPowerProfile());

        helper.clearStats();
        assertEquals(0, helper.getUsageList().size());
        assertEquals(0, helper.getStats().getDischargeAmount(BatteryStatsNative.STATS_SINCE_CHARGED));
    }

    @Test
    public void sipperCopiesTheEntryOfEachUid() {
        BatteryStatsHelperNative helper = minuteOfUse();
        // The foreground uid comes first in the usage list and the foreground-service uid second.
        BatterySipperNative top = helper.getUsageList().get(0);
        BatterySipperNative service = helper.getUsageList().get(1);

        assertEquals(10001, top.getUid());
        assertEquals(BatterySipperNative.DrainTypeNative.APP, top.drainType);
        assertArrayEquals(new String[] {"com.example.top"}, top.mPackages);
        // Only the foreground process is credited with use time, the whole minute. It therefore
        // takes 100 percent and all the power, while the service entry gets zero of both.
        assertEquals(60_000, top.usageTimeMs);
        assertEquals(100, top.percent, 1e-9);
        assertEquals(helper.getTotalPower(), top.totalPowerMah, 1e-9);
        assertEquals(10002, service.uidObj.getUid());
        assertEquals(0, service.usageTimeMs);
        assertEquals(0, service.totalPowerMah, 1e-9);
    }

    @Test
    public void statsGiveDischargeProcessStateTimesAndTimers() {
        BatteryStatsHelperNative helper = minuteOfUse();
        BatteryStatsNative stats = helper.getStats();
        List<BatterySipperNative> usage = helper.getUsageList();
        // Timers are read in microseconds, so elapsed milliseconds are multiplied by 1000.
        long nowUs = SystemClock.elapsedRealtime() * 1000;

        assertEquals(10, stats.getDischargeAmount(BatteryStatsNative.STATS_SINCE_CHARGED));
        BatteryStatsNative.UidNative top = usage.get(0).uidObj;
        BatteryStatsNative.UidNative service = usage.get(1).uidObj;
        // The foreground uid spends the whole minute, 60,000,000 µs, in the top state and none in
        // background. The service uid's minute lands on its foreground-service timer rather than
        // its activity timer.
        assertEquals(60_000_000L, top.getProcessStateTime(BatteryStatsNative.UidNative.PROCESS_STATE_TOP, nowUs, 0));
        assertEquals(0, top.getProcessStateTime(BatteryStatsNative.UidNative.PROCESS_STATE_BACKGROUND, nowUs, 0));
        assertEquals(60_000_000L, top.getForegroundActivityTimer().getTotalTimeLocked(nowUs, 0));
        assertEquals(60_000_000L, service.getForegroundServiceTimer().getTotalTimeLocked(nowUs, 0));
        assertEquals(0, service.getForegroundActivityTimer().getTotalTimeLocked(nowUs, 0));
    }

    @Test
    public void batteryConstantsAreAndroidsExtras() {
        // The compat constants must equal Android's own values so they can be handed to Android
        // APIs; the fast-charge extra is checked against its literal key instead.
        assertEquals(BatteryManager.EXTRA_MAX_CHARGING_CURRENT, BatteryManagerNative.EXTRA_MAX_CHARGING_CURRENT);
        assertEquals(BatteryManager.EXTRA_MAX_CHARGING_VOLTAGE, BatteryManagerNative.EXTRA_MAX_CHARGING_VOLTAGE);
        assertEquals("fastcharge_status", BatteryManagerNative.EXTRA_FASTCHARGE_STATUS);
        assertEquals(BatteryStats.Uid.PROCESS_STATE_TOP, BatteryStatsNative.UidNative.PROCESS_STATE_TOP);
        assertEquals(BatteryStats.Uid.PROCESS_STATE_BACKGROUND, BatteryStatsNative.UidNative.PROCESS_STATE_BACKGROUND);
        assertEquals(BatteryStats.STATS_SINCE_CHARGED, BatteryStatsNative.STATS_SINCE_CHARGED);
    }

    /** Below wrapper 10.13.0 the helper is built by reflection, and Android 15 has no BatteryStatsHelper. */
    @Test
    public void helperBelowWrapper10_13_0IsBuiltByReflection() {
        // Overriding inside the test replaces the 11.1.0 set in setUp, so only this constructor
        // sees the older version.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.12.0");
        assertThrows(NullPointerException.class, () -> new BatteryStatsHelperNative(mContext, true));
    }

    private static RunningAppProcessInfo process(int uid, int importance) {
        // The constructor's int argument is the pid, so uid is assigned separately. Importance
        // decides which process-state bucket and timer the uid's minute is counted in.
        RunningAppProcessInfo info = new RunningAppProcessInfo("process" + uid, uid, null);
        info.uid = uid;
        info.importance = importance;
        return info;
    }

    private void setBatteryLevel(int level) {
        // Scale 100 makes the level a direct percentage. Because the broadcast is sticky, any
        // later reader sees the most recent level.
        mContext.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }
}
