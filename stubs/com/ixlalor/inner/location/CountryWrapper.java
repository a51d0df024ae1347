package com.ixlalor.inner.location;

import android.location.Country;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.location.CountryWrapper: holds an Android
 * Country and hands on to it.
 */
public class CountryWrapper {
    private final Country mCountry;

    CountryWrapper(Country country) {
        mCountry = country;
    }

    public String getCountryIso() {
        return mCountry.getCountryIso();
    }
}
