/*
 * Reads a component's configuration as a JSONArray, choosing a backend by platform level. On Q and
 * later with Utils.isWrapperSupport() true it uses ConfigGrabberWrapper. On Q and later without
 * it, and on O or P, it builds com.ixlalor.config.ConfigGrabber by reflection. Any other level
 * throws OPRuntimeException. grabConfig repeats the constructor's test, so it relies on that test
 * giving the same answer both times to reach the field the constructor filled.
 */
package com.ixlalor.compat.config;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.config.ConfigGrabberWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONArray;

public class ConfigGrabberNative {
    private static final String CONFIG_GRABBER = "com.ixlalor.config.ConfigGrabber";

    private ConfigGrabberWrapper mConfigGrabberWrapper;
    private Object mConfigGrabberInst;

    public ConfigGrabberNative(Context context, String componentName) {
        // API 27 equals neither O nor P and is below Q, so it reaches the final else and throws,
        // as does any level below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            mConfigGrabberWrapper = new ConfigGrabberWrapper(context, componentName);

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                Constructor<?> constructor = ClassReflection.findConstructor(CONFIG_GRABBER,
                                                              Context.class, String.class);
                // Lets the constructor be called even when it is not public.
                constructor.setAccessible(true);
                mConfigGrabberInst = constructor.newInstance(context, componentName);
            } catch (ReflectiveOperationException e) {
                throw new OPRuntimeException(e.toString());
            }
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public JSONArray grabConfig() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return mConfigGrabberWrapper.grabConfig();

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On this path the method is looked up again on every call rather than kept.
            Method grabConfigMethod = MethodReflection.findMethod(
                                                    ClassReflection.findClass(CONFIG_GRABBER),
                                                    "grabConfig");
            return (JSONArray)MethodReflection.invokeMethod(grabConfigMethod, mConfigGrabberInst);

        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
