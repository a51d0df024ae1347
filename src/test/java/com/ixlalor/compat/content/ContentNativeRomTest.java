/*
 * Checks the content compat classes with the wrapper version property set before each test:
 * building an AssetManager and adding an APK path, removing a user id from a content Uri, starting
 * and stopping a service for a user, and copying Intent constants. Each test compares the compat
 * result with what Robolectric's Android classes report for the same input. The Uri test also
 * lowers the version mid-test so that the same input runs through reflection.
 */
package com.ixlalor.compat.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.UserHandle;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the content compat classes go through the wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class ContentNativeRomTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void createsAssetManagerAndAddsPath() {
        // The application's first APK path is one that surely exists, so adding it can succeed.
        String apk = app.getAssets().getApkPaths()[0];
        AssetManager assets = AssetManagerNative.createAssetManager();
        // AssetManager.addAssetPath returns 0 when the path is not added, so any other value means
        // success.
        assertNotEquals(0, AssetManagerNative.addAssetPath(assets, apk));
        // The added path must then show up as the new asset manager's first APK path.
        assertEquals(apk, assets.getApkPaths()[0]);
    }

    @Test
    public void stripsUserIdFromUri() {
        assertEquals(Uri.parse("content://media/external"),
                ContentProviderNative.getUriWithoutUserId(Uri.parse("content://10@media/external")));
        // Below wrapper 10.9.1 reflection takes the call.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.9.0");
        assertEquals(Uri.parse("content://media/external"),
                ContentProviderNative.getUriWithoutUserId(Uri.parse("content://10@media/external")));
    }

    @Test
    public void startsAndStopsServiceAsUser() {
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.example.SyncService"));
        // The returned ComponentName is the intent's own component.
        assertEquals(intent.getComponent(), ContextNative.startServiceAsUser(app, intent, UserHandle.of(0)));
        // The shadow application recorded the same intent, so the call went through Android's
        // Context.
        assertEquals(intent, shadowOf(app).getNextStartedService());
        // Robolectric's activity manager runs no service of that user to stop.
        assertFalse(ContextNative.stopServiceAsUser(app, intent, UserHandle.of(0)));
    }

    @Test
    public void constants() {
        // Each compat constant must equal Android's value; the flag is an int and the others are
        // strings.
        assertEquals(Intent.ACTION_USER_SWITCHED, IntentNative.ACTION_USER_SWITCHED);
        assertEquals(Intent.EXTRA_USER_ID, IntentNative.EXTRA_USER_ID);
        assertEquals(Intent.ACTION_CALL_PRIVILEGED, IntentNative.ACTION_CALL_PRIVILEGED);
        assertEquals(Intent.ACTION_SIM_STATE_CHANGED, IntentNative.ACTION_SIM_STATE_CHANGED);
        assertEquals(Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND, IntentNative.FLAG_RECEIVER_INCLUDE_BACKGROUND);
    }
}
