package com.ixlalor.inner.os;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.BatteryStats;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.BatteryStatsHelperWrapper. Android 15 has no
 * BatteryStatsHelper, so the stand-in keeps its own BatteryStatsWrapper, fed at each refresh from
 * Android: the level of the sticky battery broadcast and the running app processes. The total
 * power is the discharged share of the PowerProfile's battery capacity; each app uid of the given
 * users gets an entry whose share of it follows its time in the top process state.
 */
public class BatteryStatsHelperWrapper {
    private final Context mContext;
    private PowerProfileWrapper mPowerProfile;
    private BatteryStatsWrapper mStats;
    private final List<BatterySipperWrapper> mUsageList = new ArrayList<>();
    private double mTotalPower;

    public BatteryStatsHelperWrapper(Context context, boolean collectBatteryBroadcast) {
        mContext = context;
    }

    public void create(Bundle icicle) {
        mPowerProfile = new PowerProfileWrapper(mContext);
        clearStats();
    }

    public void clearStats() {
        mStats = new BatteryStatsWrapper(batteryLevel());
        mUsageList.clear();
        mTotalPower = 0;
    }

    public void refreshStats(int statsType, List<UserHandle> asUsers) {
        long nowUs = SystemClock.elapsedRealtime() * 1000;
        ActivityManager activityManager = mContext.getSystemService(ActivityManager.class);
        mStats.update(batteryLevel(), activityManager.getRunningAppProcesses(), nowUs);
        mTotalPower = mPowerProfile.getBatteryCapacity() * mStats.getDischargeAmount(statsType) / 100;

        mUsageList.clear();
        SparseArray<BatteryStatsWrapper.UidWrapper> uids = mStats.getUidStats();
        long totalTopUs = 0;
        for (int i = 0; i < uids.size(); i++) {
            if (asUsers.contains(UserHandle.getUserHandleForUid(uids.keyAt(i)))) {
                totalTopUs += uids.valueAt(i).getProcessStateTime(
                        BatteryStats.Uid.PROCESS_STATE_TOP, nowUs, statsType);
            }
        }
        for (int i = 0; i < uids.size(); i++) {
            if (!asUsers.contains(UserHandle.getUserHandleForUid(uids.keyAt(i)))) {
                continue;
            }
            long topUs = uids.valueAt(i).getProcessStateTime(
                    BatteryStats.Uid.PROCESS_STATE_TOP, nowUs, statsType);
            BatterySipperWrapper sipper = new BatterySipperWrapper();
            sipper.drainType = BatterySipperWrapper.DRAIN_TYPE_APP;
            sipper.uidObj = uids.valueAt(i);
            sipper.mPackages = mContext.getPackageManager().getPackagesForUid(uids.keyAt(i));
            sipper.usageTimeMs = topUs / 1000;
            sipper.percent = totalTopUs == 0 ? 0 : 100.0 * topUs / totalTopUs;
            sipper.totalPowerMah = mTotalPower * sipper.percent / 100;
            mUsageList.add(sipper);
        }
    }

    public PowerProfileWrapper getPowerProfile() {
        return mPowerProfile;
    }

    public BatteryStatsWrapper getStats() {
        return mStats;
    }

    public List<BatterySipperWrapper> getUsageList() {
        return mUsageList;
    }

    public double getTotalPower() {
        return mTotalPower;
    }

    private int batteryLevel() {
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
