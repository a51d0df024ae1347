/*
 * Checks that ColorAppSwitchManagerNative, with the wrapper version property set, reports app and
 * activity switches from Robolectric-driven activity lifecycles to a registered
 * OnAppSwitchObserverNative. A recorder observer writes each callback as a string into a list, so
 * a single assertion checks both order and content. The config selects which activity classes and
 * packages count. Registration returns true; unregistering removes the observer from a static map
 * and stops further events.
 */
package com.ixlalor.compat.color.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ixlalor.compat.color.app.ColorAppSwitchManagerNative.OnAppSwitchObserverNative;
import com.ixlalor.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The stand-in ROM: the observer hears of the switches Android reports to the application. */
@RunWith(RobolectricTestRunner.class)
public class ColorAppSwitchManagerNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    /**
     * Each callback appends its kind and the target name, and exits add one more field, so the
     * expected list also shows which info getter each callback was given.
     */
    static OnAppSwitchObserverNative recorder(List<String> events) {
        return new OnAppSwitchObserverNative() {
            @Override public void onAppEnter(ColorAppEnterInfoNative info) {
                events.add("appEnter " + info.getTargetName());
            }
            @Override public void onAppExit(ColorAppExitInfoNative info) {
                events.add("appExit " + info.getTargetName() + " " + info.hasResumingActivity());
            }
            @Override public void onActivityEnter(ColorAppEnterInfoNative info) {
                events.add("activityEnter " + info.getTargetName());
            }
            @Override public void onActivityExit(ColorAppExitInfoNative info) {
                events.add("activityExit " + info.getTargetName() + " " + info.getResumingPackageName());
            }
        };
    }

    @Test
    public void registeredObserverHearsOfAppAndActivitySwitches() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        List<String> events = new ArrayList<>();
        OnAppSwitchObserverNative observer = recorder(events);
        ColorAppSwitchConfigNative config = new ColorAppSwitchConfigNative();
        // The activity filter names the class the test launches and the package filter names the
        // app's own package, so both activity and app callbacks can fire.
        config.addAppConfig(ColorAppSwitchConfigNative.TYPE_ACTIVITY, Arrays.asList(Activity.class.getName()));
        config.addAppConfig(ColorAppSwitchConfigNative.TYPE_PACKAGE, Arrays.asList(pkg));

        assertTrue(ColorAppSwitchManagerNative.getInstance().registerAppSwitchObserver(app, observer, config));
        // setup brings the activity up to resumed, and pause and stop then take it down, which
        // gives one enter pair and one exit pair.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertTrue(ColorAppSwitchManagerNative.getInstance().unregisterAppSwitchObserver(app, observer));
        // Reads the private static sRegisteredWrapperMap to show that unregistering also dropped
        // the observer's entry, not only that it returned true.
        assertFalse(((Map<?, ?>) ReflectionHelpers.getStaticField(ColorAppSwitchManagerNative.class, "sRegisteredWrapperMap")).containsKey(observer));
        // Launched after unregistering; the list gaining no new entries shows the observer is no
        // longer called.
        Robolectric.buildActivity(Activity.class).setup();

        // The activity event comes before the app event in both directions, and on exit no
        // resuming package or resuming activity is known, which gives null and false.
        assertEquals(Arrays.asList("activityEnter android.app.Activity", "appEnter " + pkg,
                "activityExit android.app.Activity null", "appExit " + pkg + " false"), events);
        // A fresh recorder was never registered, so unregistering it returns false.
        assertFalse(ColorAppSwitchManagerNative.getInstance().unregisterAppSwitchObserver(app, recorder(events)));
    }
}
