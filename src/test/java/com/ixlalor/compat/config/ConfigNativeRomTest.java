/*
 * Checks ConfigGrabberNative and ConfigObserverNative, with the wrapper version property set, for
 * a component named backup whose config lives in a global setting. The grabber returns a value
 * whose text is the stored string. The observer passes the config to its consumer on changes that
 * happen while it is registered, with notifications dispatched through the main-looper Handler it
 * was given.
 */
package com.ixlalor.compat.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.ixlalor.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: a component's config is its global setting, watched for changes. */
@RunWith(RobolectricTestRunner.class)
public class ConfigNativeRomTest {
    /**
     * The setting key the tests expect the compat classes to read for the component named backup.
     */
    private static final String SETTING = "ixlalor_config_backup";

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void grabsAComponentsConfig() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putString(app.getContentResolver(), SETTING, "[{\"max\":3}]");

        // The stored text comes back unchanged through toString, nested braces and all.
        assertEquals("[{\"max\":3}]", new ConfigGrabberNative(app, "backup").grabConfig().toString());
    }

    @Test
    public void observerIsToldOfConfigChangesWhileRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        List<String> updates = new ArrayList<>();
        ConfigObserverNative observer = new ConfigObserverNative(app, new Handler(Looper.getMainLooper()),
                config -> updates.add(config.toString()), "backup");

        observer.register();
        Settings.Global.putString(resolver, SETTING, "[1]");
        // Idling the main looper delivers the change notification posted to the observer's
        // Handler.
        shadowOf(Looper.getMainLooper()).idle();
        // A direct onChange reads the setting again, so the consumer gets [1] a second time.
        observer.onChange(false);
        observer.unregister();
        Settings.Global.putString(resolver, SETTING, "[2]");
        // Idled after unregistering, so any notification for the [2] write would have been
        // delivered by now.
        shadowOf(Looper.getMainLooper()).idle();

        // Two entries, from the delivered change and the manual onChange, and none for [2].
        assertEquals(Arrays.asList("[1]", "[1]"), updates);
    }
}
