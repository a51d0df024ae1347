/*
 * Callback that receives each detected country as a CountryNative.
 */
package com.ixlalor.compat.location;

public interface CountryListenerNative {
    void onCountryDetected(CountryNative country);
}
