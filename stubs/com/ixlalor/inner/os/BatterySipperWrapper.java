package com.ixlalor.inner.os;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.os.BatterySipperWrapper. Android 15 has no
 * BatterySipper: this is one entry of BatteryStatsHelperWrapper's usage list, filled by it.
 */
public class BatterySipperWrapper {
    /** The ordinal of DrainType APP. */
    static final int DRAIN_TYPE_APP = 1;

    public double totalPowerMah;
    public double percent;
    public long usageTimeMs;
    public int drainType;
    public BatteryStatsWrapper.UidWrapper uidObj;
    public String[] mPackages;

    public int getUid() {
        return uidObj == null ? 0 : uidObj.getUid();
    }
}
