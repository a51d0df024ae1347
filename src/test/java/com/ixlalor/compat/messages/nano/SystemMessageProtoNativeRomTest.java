/*
 * Checks that, with the wrapper version property at 11.1.0, SystemMessageProtoNative gives 1 as
 * the screenshot notification id. No service is involved, and the property override is the only
 * setup.
 */
package com.ixlalor.compat.messages.nano;

import static org.junit.Assert.assertEquals;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the wrapper's notification id. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageProtoNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void screenshotNotificationId() {
        assertEquals(1, SystemMessageProtoNative.SystemMessage.NOTE_GLOBAL_SCREENSHOT);
    }
}
