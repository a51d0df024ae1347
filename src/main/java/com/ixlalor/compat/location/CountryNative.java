/*
 * Wraps one country result from either detection path and reads its ISO code. One constructor
 * stores a CountryWrapper and the other stores a framework Country object. getCountryIso does not
 * check which constructor filled the object; it chooses a field by re-running the SDK and wrapper
 * test.
 */
package com.ixlalor.compat.location;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.location.CountryWrapper;
import com.ixlalor.utils.Utils;

import java.lang.reflect.Method;

import static com.ixlalor.utils.reflection.ClassReflection.findClass;
import static com.ixlalor.utils.reflection.MethodReflection.findMethod;
import static com.ixlalor.utils.reflection.MethodReflection.invokeMethod;

public class CountryNative {
    private Object mCountry;
    private CountryWrapper mCountryWrapper;

    CountryNative(CountryWrapper country) {
        mCountryWrapper = country;
    }

    /**
     * isInstance is false for null or any other type, and in that case mCountry stays null.
     */
    CountryNative(Object country) {
        Class countryClass = findClass("android.location.Country");
        if (countryClass.isInstance(country)) {
            mCountry = country;
        }
    }

    public String getCountryIso() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            return mCountryWrapper.getCountryIso();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class countryClass = findClass("android.location.Country");
            Method getCountryIsoMethod = findMethod(countryClass, "getCountryIso");
            return (String) invokeMethod(getCountryIsoMethod, mCountry);
        } else {
            throw new OPRuntimeException("not Supported");
        }

    }
}
