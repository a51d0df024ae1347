/*
 * Turns location on or off for a given user. On Q or later with wrapper support it delegates to
 * LocationManagerWrapper. On O, P or Q without wrapper support it calls LocationManager's hidden
 * setLocationEnabledForUser by reflection. Other SDK levels throw OPRuntimeException.
 * MODE_CHANGING_ACTION is a public constant for callers, fixed when the class loads.
 */
package com.ixlalor.compat.location;

import android.location.LocationManager;
import android.os.Build;
import android.os.UserHandle;

import androidx.annotation.NonNull;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.location.LocationManagerWrapper;
import com.ixlalor.utils.Utils;

import java.lang.reflect.Method;

import static com.ixlalor.utils.reflection.MethodReflection.findMethod;
import static com.ixlalor.utils.reflection.MethodReflection.invokeMethod;

public class LocationManagerNative {
    /**
     * Set once at class load; both branches give the same action.
     */
    public static String MODE_CHANGING_ACTION;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            MODE_CHANGING_ACTION = "com.android.settings.location.MODE_CHANGING";
        } else {
            MODE_CHANGING_ACTION = "com.android.settings.location.MODE_CHANGING";
        }
    }

    public static void setLocationEnabledForUser(@NonNull LocationManager locationManager,
                                                 boolean enabled,
                                                 @NonNull UserHandle userHandle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            LocationManagerWrapper.setLocationEnabledForUser(
                    locationManager, enabled, userHandle);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The hidden method is matched by its exact (boolean, UserHandle) signature and is
            // looked up again on every call; any value it returns is discarded.
            Method method = findMethod(
                    LocationManager.class,
                    "setLocationEnabledForUser",
                    boolean.class,
                    UserHandle.class);
            invokeMethod(method, locationManager, enabled, userHandle);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
