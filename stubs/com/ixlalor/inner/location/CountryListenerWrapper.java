package com.ixlalor.inner.location;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.location.CountryListenerWrapper: the
 * CountryDetectorWrapper calls it when Android's CountryDetector reports a country.
 */
public abstract class CountryListenerWrapper {
    public abstract void onCountryDetected(CountryWrapper country);
}
