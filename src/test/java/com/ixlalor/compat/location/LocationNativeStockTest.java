/*
 * Runs the country detection and location setting calls with no wrapper version property, so the
 * compat classes reach Android's hidden members by reflection. It registers
 * LocationNativeRomTest's DETECTOR itself, because that class's setUp does not run here.
 */
package com.ixlalor.compat.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.location.ICountryDetector;
import android.location.LocationManager;
import android.os.UserHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** Stock Android: the location compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class LocationNativeStockTest {

    @Test
    public void reflectsOnHiddenLocationMembers() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowServiceManager.addBinderService(Context.COUNTRY_DETECTOR, ICountryDetector.class,
                LocationNativeRomTest.DETECTOR);
        // FR comes from the shared proxy's detectCountry, reached this time through reflection
        // rather than the wrapper.
        assertEquals("FR", new CountryDetectorNative(app).detectCountry().getCountryIso());

        LocationManager lm = app.getSystemService(LocationManager.class);
        // Only turning location off is checked on this path.
        LocationManagerNative.setLocationEnabledForUser(lm, false, UserHandle.of(0));
        assertFalse(lm.isLocationEnabledForUser(UserHandle.of(0)));
    }
}
