package com.ixlalor.compat.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: PhoneNumberUtilsNative goes through PhoneNumberUtilsWrapper into Android. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberUtilsNativeRomTest {

    @Before
    public void setUp() {
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void compare() {
        assertTrue(PhoneNumberUtilsNative.compare("+1 650-253-0000", "6502530000", true));
        assertFalse(PhoneNumberUtilsNative.compare("6502530000", "6502530001", false));
    }

    @Test
    public void networkPortion() {
        assertEquals("+16502530000", PhoneNumberUtilsNative.extractNetworkPortionAlt("+1 (650) 253-0000,123"));
    }

    @Test
    public void internationalNumber() {
        assertTrue(PhoneNumberUtilsNative.isInternationalNumber("+33123456789", "US"));
        assertFalse(PhoneNumberUtilsNative.isInternationalNumber("6502530000", "US"));
    }

    @Test
    public void uriNumber() {
        assertTrue(PhoneNumberUtilsNative.isUriNumber("alice@example.com"));
        assertFalse(PhoneNumberUtilsNative.isUriNumber("6502530000"));
    }
}
