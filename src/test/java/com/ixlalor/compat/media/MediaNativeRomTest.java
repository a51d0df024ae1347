/*
 * Checks the audio and ringtone compat classes with the wrapper version property at 11.1.0. One
 * test lowers the property partway through and shows that the next call then takes a different
 * path. checkDevicesForStream swaps AudioManager's static sService for a proxy and restores it in
 * a finally block. It is package-visible so the stock test can run the same checks without this
 * class's setUp.
 */
package com.ixlalor.compat.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.media.AudioManager;
import android.media.AudioSystem;
import android.media.IAudioService;
import android.media.RingtoneManager;
import android.net.Uri;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.utils.Utils;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** The stand-in ROM: the media compat classes go through the wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class MediaNativeRomTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    /** Robolectric has no audio service: with this one, music plays on the speaker, nothing else. */
    static void checkDevicesForStream(AudioManager am) {
        // The proxy ignores the method name and answers every call from its first argument:
        // DEVICE_OUT_SPEAKER for STREAM_MUSIC and 0 for any other stream. args[0] arrives boxed,
        // so equals compares it with the boxed stream constant.
        IAudioService audio = (IAudioService) Proxy.newProxyInstance(IAudioService.class.getClassLoader(),
                new Class<?>[] {IAudioService.class}, (proxy, method, args) ->
                        args[0].equals(AudioManager.STREAM_MUSIC) ? AudioSystem.DEVICE_OUT_SPEAKER : 0);
        // The current service is saved so the finally block can put it back. Otherwise the proxy
        // would stay in the static field and answer later calls on AudioManager.
        IAudioService previous = ReflectionHelpers.getStaticField(AudioManager.class, "sService");
        ReflectionHelpers.setStaticField(AudioManager.class, "sService", audio);
        try {
            assertEquals(AudioSystem.DEVICE_OUT_SPEAKER, AudioManagerNative.getDevicesForStream(AudioManager.STREAM_MUSIC, am));
            // STREAM_ALARM exercises the other branch of the proxy, where 0 means no device.
            assertEquals(0, AudioManagerNative.getDevicesForStream(AudioManager.STREAM_ALARM, am));
        } finally {
            ReflectionHelpers.setStaticField(AudioManager.class, "sService", previous);
        }
    }

    @Test
    public void getsDevicesForStream() {
        checkDevicesForStream(app.getSystemService(AudioManager.class));
    }

    @Test
    public void setsAndGetsForceUse() {
        // Robolectric's AudioSystem has no audio policy: it takes the setting and keeps none.
        assertEquals(AudioSystem.AUDIO_STATUS_OK,
                AudioSystemNative.setForceUse(AudioSystemNative.FOR_MEDIA, AudioSystemNative.FORCE_NO_BT_A2DP));
        // So the value read back is FORCE_NONE, even right after FORCE_NO_BT_A2DP was set.
        assertEquals(AudioSystem.FORCE_NONE, AudioSystemNative.getForceUse(AudioSystemNative.FOR_MEDIA));
    }

    @Test
    public void getsActualRingtoneOfSubscription() {
        Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ringtone);
        // The ringtone stored for TYPE_RINGTONE comes back unchanged for subscription 1.
        assertEquals(ringtone, RingtoneManagerNative.getActualRingtoneUriBySubId(app, 1));
        // Subscription id -1 gives null instead of the stored ringtone.
        assertNull(RingtoneManagerNative.getActualRingtoneUriBySubId(app, -1));
        // Below wrapper 10.9.1 the wrapper path is closed, and reflection is for stock Android only.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.9.0");
        // The property is read again on this call. 10.9.0 is set but lies below 10.9.1, so neither
        // path applies and the call throws OPRuntimeException.
        assertThrows(OPRuntimeException.class, () -> RingtoneManagerNative.getActualRingtoneUriBySubId(app, 1));
    }
}
