package com.ixlalor.inner.location;

import android.content.Context;
import android.location.CountryDetector;
import android.os.Looper;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.location.CountryDetectorWrapper: hands on to
 * Android's CountryDetector service, and calls the listener when Android delivers a country.
 */
public class CountryDetectorWrapper {
    private final CountryDetector mDetector;

    public CountryDetectorWrapper(Context context) {
        mDetector = (CountryDetector) context.getSystemService(Context.COUNTRY_DETECTOR);
    }

    public CountryWrapper detectCountry() {
        return new CountryWrapper(mDetector.detectCountry());
    }

    public void addCountryListener(CountryListenerWrapper listener, Looper looper) {
        mDetector.addCountryListener(country -> listener.onCountryDetected(new CountryWrapper(country)), looper);
    }
}
