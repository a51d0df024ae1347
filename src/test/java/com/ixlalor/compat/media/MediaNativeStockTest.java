/*
 * Runs the media compat calls with no wrapper version property, so they reflect on Android's
 * hidden audio and ringtone members. The audio checks reuse
 * MediaNativeRomTest.checkDevicesForStream, which installs and then restores AudioManager's static
 * service by itself.
 */
package com.ixlalor.compat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.media.AudioManager;
import android.media.AudioSystem;
import android.media.RingtoneManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stock Android: the media compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class MediaNativeStockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reflectsOnHiddenAudioMembers() {
        MediaNativeRomTest.checkDevicesForStream(app.getSystemService(AudioManager.class));
        assertEquals(AudioSystem.AUDIO_STATUS_OK,
                AudioSystemNative.setForceUse(AudioSystemNative.FOR_MEDIA, AudioSystemNative.FORCE_SPEAKER));
        assertEquals(AudioSystem.FORCE_NONE, AudioSystemNative.getForceUse(AudioSystemNative.FOR_MEDIA));
    }

    /** Android 15 has no RingtoneManager.getActualRingtoneUriBySubId: the failed lookup gives null. */
    @Test
    public void ringtoneBySubIdIsNullWithoutAndroidMember() {
        // A ringtone is set first, so the null below comes from the missing Android member and not
        // from an empty setting.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, Uri.parse("content://media/7"));
        assertNull(RingtoneManagerNative.getActualRingtoneUriBySubId(app, 1));
    }
}
