/*
 * Provides three service-name constants and calls that start and stop a service as a given user.
 * Each call goes to ContextWrapper on Q and later when Utils.isWrapperSupport() is true.
 * Otherwise, on Q and later and on O and P, it goes to the Context method of the same name looked
 * up by reflection. Any other level throws OPRuntimeException. The constants are assigned once,
 * when the class loads.
 */
package com.ixlalor.compat.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserHandle;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.content.ContextWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class ContextNative {
    public static String STATUS_BAR_SERVICE;
    public static String OVERLAY_SERVICE;
    public static String COUNTRY_DETECTOR;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            STATUS_BAR_SERVICE = "statusbar";
            OVERLAY_SERVICE = "overlay";
            COUNTRY_DETECTOR = "country_detector";
        } else {
            STATUS_BAR_SERVICE = "statusbar";
            OVERLAY_SERVICE = "overlay";
            COUNTRY_DETECTOR = "country_detector";
        }
    }

    /**
     * Returns whatever ComponentName the chosen backend returns for starting the service as the
     * given user.
     */
    public static ComponentName startServiceAsUser(Context context, Intent intent, UserHandle user) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return ContextWrapper.startServiceAsUser(context, intent, user);

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The method is looked up on Context.class and invoked on the given context, so the
            // call reaches that instance's own implementation.
            Method startServiceAsUserMethod = MethodReflection.findMethod(Context.class,
                                                            "startServiceAsUser", Intent.class,
                                                            UserHandle.class);
            return (ComponentName)MethodReflection.invokeMethod(startServiceAsUserMethod, context,
                        intent, user);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static boolean stopServiceAsUser(Context context, Intent intent, UserHandle user) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return ContextWrapper.stopServiceAsUser(context, intent, user);

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method stopServiceAsUserMethod = MethodReflection.findMethod(Context.class,
                                                            "stopServiceAsUser", Intent.class,
                                                            UserHandle.class);
            // The reflective result is cast to boolean, which unboxes the returned Boolean.
            return (boolean)MethodReflection.invokeMethod(stopServiceAsUserMethod, context,
                        intent, user);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
