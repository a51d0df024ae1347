package com.ixlalor.inner.location;

import android.location.LocationManager;
import android.os.UserHandle;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.location.LocationManagerWrapper: hands on to the
 * LocationManager member of the same name.
 */
public class LocationManagerWrapper {
    public static void setLocationEnabledForUser(LocationManager locationManager, boolean enabled,
            UserHandle userHandle) {
        locationManager.setLocationEnabledForUser(enabled, userHandle);
    }
}
