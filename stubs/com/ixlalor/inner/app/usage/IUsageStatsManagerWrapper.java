package com.ixlalor.inner.app.usage;

import android.app.usage.IUsageStatsManager;
import android.app.usage.UsageEvents;
import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.usage.IUsageStatsManagerWrapper: hands on
 * to the member of the same name of Android's IUsageStatsManager, the usage stats service.
 */
public class IUsageStatsManagerWrapper {
    public static UsageEvents queryEventsForUser(long beginTime, long endTime, int userId, String callingPackage)
            throws RemoteException {
        return IUsageStatsManager.Stub.asInterface(ServiceManager.getService(Context.USAGE_STATS_SERVICE))
                .queryEventsForUser(beginTime, endTime, userId, callingPackage);
    }
}
