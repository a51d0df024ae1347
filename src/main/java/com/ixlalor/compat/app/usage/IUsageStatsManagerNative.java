/*
 * Queries usage events for a user from the usage stats system service, either through
 * IUsageStatsManagerWrapper or by building the binder interface with reflection. The reflective
 * route gets the raw service binder from ServiceManagerNative, turns it into an interface object
 * with the static Stub.asInterface method, and then calls queryEventsForUser on that object.
 */
package com.ixlalor.compat.app.usage;

import android.app.usage.UsageEvents;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.RequiresApi;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.os.ServiceManagerNative;
import com.ixlalor.inner.app.usage.IUsageStatsManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class IUsageStatsManagerNative {

    /**
     * Annotated for Q, yet the reflective branch also accepts P and O. API level 27 and every
     * level below O throw OPRuntimeException. RemoteException is declared for the binder call.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static UsageEvents queryEventsForUser(long beginTime, long endTime, int userId,
                                                  String callingPackage) throws RemoteException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return IUsageStatsManagerWrapper.queryEventsForUser(
                    beginTime, endTime, userId, callingPackage);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // [RIGIDNESS] OOS Q, OOS P, OOS O support it
            Class<?> iUsageStatsManagerClass = ClassReflection.findClass(
                    "android.app.usage.IUsageStatsManager");
            // Stub is looked up as an inner class of the interface class found just above, so
            // these two lookups must run in this order.
            Class<?> iUsageStatsManagerStubClass = ClassReflection.findInnerClass(
                    iUsageStatsManagerClass, "Stub");
            Method iUsageStatsManagerStubAsInterface = MethodReflection.findMethod(
                    iUsageStatsManagerStubClass,
                    "asInterface", IBinder.class);
            // asInterface is static, so null is passed as the receiver. Its argument is the binder
            // registered under Context.USAGE_STATS_SERVICE.
            Object iUsageStatsManager = MethodReflection.invokeMethod(iUsageStatsManagerStubAsInterface, null,
                    ServiceManagerNative.getService(Context.USAGE_STATS_SERVICE));
            Method queryEventsForUser = MethodReflection.findMethod(
                    iUsageStatsManagerClass, "queryEventsForUser",
                    long.class, long.class, int.class, String.class);
            // The query method is taken from the interface class rather than from Stub and is
            // invoked on the object asInterface returned. The result is cast to UsageEvents.
            return (UsageEvents) MethodReflection.invokeMethod(queryEventsForUser, iUsageStatsManager,
                    beginTime, endTime, userId, callingPackage);
        } else {
            throw new OPRuntimeException("not Supported");
        }

    }

}
