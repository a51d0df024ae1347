/*
 * Detects the device's country and reports changes to a caller-supplied listener. It uses either
 * CountryDetectorWrapper or the hidden android.location.CountryDetector system service, which it
 * reaches by reflection. The constructor decides which object mCountryDetector holds, and
 * addCountryListener and detectCountry re-run the same SDK and wrapper test to decide how to use
 * it. Results from either source are wrapped in CountryNative, and listener callbacks are
 * forwarded to CountryListenerNative.
 */
package com.ixlalor.compat.location;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.ixlalor.compat.content.ContextNative;
import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.location.CountryDetectorWrapper;
import com.ixlalor.inner.location.CountryListenerWrapper;
import com.ixlalor.inner.location.CountryWrapper;
import com.ixlalor.utils.Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static com.ixlalor.utils.reflection.ClassReflection.findClass;
import static com.ixlalor.utils.reflection.MethodReflection.findMethod;
import static com.ixlalor.utils.reflection.MethodReflection.invokeMethod;

public class CountryDetectorNative {
    /**
     * Holds either a CountryDetectorWrapper or whatever getSystemService returned, so it is typed
     * Object and may be null if the service lookup gives null.
     */
    private Object mCountryDetector;

    public CountryDetectorNative(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            mCountryDetector = new CountryDetectorWrapper(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mCountryDetector = context.getSystemService(ContextNative.COUNTRY_DETECTOR);
        } else {
            // Any SDK level outside O, P and Q or later fails here at construction, before any
            // method can be called.
            throw new OPRuntimeException("not Supported");
        }
    }

    public void addCountryListener(CountryListenerNative listener, Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            // A null or non-wrapper detector makes this call a silent no-op, whereas detectCountry
            // throws OPRuntimeException in the same case.
            if (mCountryDetector == null) {
                return;
            }
            if (!(mCountryDetector instanceof CountryDetectorWrapper)) {
                return;
            }
            // The wrapper passes the country as a CountryWrapper, so Java overload resolution
            // picks CountryNative's CountryWrapper constructor.
            CountryListenerWrapper countryListener = new CountryListenerWrapper() {
                @Override
                public void onCountryDetected(CountryWrapper country) {
                    listener.onCountryDetected(new CountryNative(country));
                }
            };
            ((CountryDetectorWrapper)mCountryDetector).addCountryListener(countryListener, looper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The listener interface is hidden, so it is implemented at runtime with a dynamic
            // proxy; each call builds a new proxy, so the detector is handed a distinct listener
            // object every time.
            Class countryListenerClass = findClass("android.location.CountryListener");
            // Forwards only onCountryDetected; Object's own methods (the detector keeps listeners
            // in a map) act on this handler, and every other interface method returns null.
            InvocationHandler countryListener = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    if ("onCountryDetected".equals(method.getName())) {
                        // args[0] is typed Object, so the Object constructor runs, and it keeps
                        // the value only if it is an android.location.Country.
                        listener.onCountryDetected(new CountryNative(args[0]));
                    }
                    return null;
                }
            };
            Object proxy = Proxy.newProxyInstance(
                    countryListenerClass.getClassLoader(),
                    new Class[] { countryListenerClass },
                    countryListener
            );
            Class countryDetectorClass = findClass("android.location.CountryDetector");
            Class[] types = new Class[] { countryListenerClass, Looper.class };
            // The lookup matches exact parameter types, so the listener type must be the same
            // Class object the proxy implements.
            Method addCountryListenerMethod = findMethod(countryDetectorClass, "addCountryListener", types);
            invokeMethod(addCountryListenerMethod, mCountryDetector, proxy, looper);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public CountryNative detectCountry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            if (mCountryDetector == null) {
                throw new OPRuntimeException("not Supported");
            }
            if (!(mCountryDetector instanceof CountryDetectorWrapper)) {
                throw new OPRuntimeException("not Supported");
            }
            CountryDetectorWrapper wrapper = (CountryDetectorWrapper) mCountryDetector;
            return new CountryNative(wrapper.detectCountry());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class clazz = findClass("android.location.CountryDetector");
            Method method = findMethod(clazz, "detectCountry");
            // The result is passed on as Object, so the returned CountryNative holds it only if it
            // is an android.location.Country and otherwise holds no country.
            Object country = invokeMethod(method, mCountryDetector);
            return new CountryNative(country);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
