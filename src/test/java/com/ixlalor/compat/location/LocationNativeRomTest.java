/*
 * Sets the wrapper version property to 11.1.0 before each test, so the location compat classes
 * take their wrapper path. It also registers a proxy country detector under
 * Context.COUNTRY_DETECTOR through ShadowServiceManager. CountryDetectorNative reads the country
 * from that proxy directly and through a listener, and the listener's result appears only after
 * the main looper runs. LocationManagerNative is checked against Robolectric's own
 * LocationManager. DETECTOR is package-visible so that the stock test can register the same
 * detector.
 */
package com.ixlalor.compat.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Country;
import android.location.ICountryDetector;
import android.location.ICountryListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.UserHandle;

import com.ixlalor.utils.Utils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the location compat classes go through the wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class LocationNativeRomTest {
    /** Robolectric has no country detector service: this one finds France and tells listeners so. */
    static final ICountryDetector DETECTOR = (ICountryDetector) Proxy.newProxyInstance(
            LocationNativeRomTest.class.getClassLoader(), new Class<?>[] {ICountryDetector.class},
            (proxy, method, args) -> {
                // Every call builds a new Country with ISO code FR from the network source, but
                // only addCountryListener and detectCountry make use of it.
                Country france = new Country("FR", Country.COUNTRY_SOURCE_NETWORK);
                // The listener is called at once, on the calling thread, with the country. The
                // method then falls through and returns null, since the interface method returns
                // nothing.
                if (method.getName().equals("addCountryListener")) {
                    ((ICountryListener) args[0]).onCountryDetected(france);
                }
                // Any method other than detectCountry gets null.
                return method.getName().equals("detectCountry") ? france : null;
            });

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
        ShadowServiceManager.addBinderService(Context.COUNTRY_DETECTOR, ICountryDetector.class, DETECTOR);
    }

    @Test
    public void detectsCountry() {
        assertEquals("FR", new CountryDetectorNative(app).detectCountry().getCountryIso());
    }

    @Test
    public void tellsListenerOfCountry() {
        List<String> detected = new ArrayList<>();
        new CountryDetectorNative(app).addCountryListener(
                country -> detected.add(country.getCountryIso()), Looper.getMainLooper());
        // The callback is delivered through the given main looper, so detected stays empty until
        // idle() runs the queued messages.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("FR"), detected);
    }

    @Test
    public void setsLocationEnabledForUser() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // Location is turned off and then on, and each change is read back through the public
        // LocationManager, so a value that was already there by default cannot pass both checks.
        LocationManagerNative.setLocationEnabledForUser(lm, false, UserHandle.of(0));
        assertFalse(lm.isLocationEnabledForUser(UserHandle.of(0)));
        LocationManagerNative.setLocationEnabledForUser(lm, true, UserHandle.of(0));
        assertTrue(lm.isLocationEnabledForUser(UserHandle.of(0)));
        // The constant must match this action text exactly, because intents are matched by their
        // action string.
        assertEquals("com.android.settings.location.MODE_CHANGING", LocationManagerNative.MODE_CHANGING_ACTION);
    }
}
