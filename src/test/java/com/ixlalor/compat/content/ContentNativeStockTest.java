/*
 * Repeats part of the content checks without setting the wrapper version property, so the compat
 * classes take their reflection path: removing a user id from a Uri, starting a service for a
 * user, and reading an Intent flag.
 */
package com.ixlalor.compat.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.UserHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stock Android: the content compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class ContentNativeStockTest {

    @Test
    public void reflectsOnHiddenContentMembers() {
        Application app = RuntimeEnvironment.getApplication();
        // The same Uri and the same expected result as in the ROM test, so both paths are held to
        // one behaviour.
        assertEquals(Uri.parse("content://media/external"),
                ContentProviderNative.getUriWithoutUserId(Uri.parse("content://10@media/external")));
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.example.SyncService"));
        assertEquals(intent.getComponent(), ContextNative.startServiceAsUser(app, intent, UserHandle.of(0)));
        // The shadow application records the started intent, so the reflective call reached
        // Android's Context.
        assertEquals(intent, shadowOf(app).getNextStartedService());
        // The int flag must come out equal to Android's value on this path too.
        assertEquals(Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND, IntentNative.FLAG_RECEIVER_INCLUDE_BACKGROUND);
    }
}
