/*
 * Switches an activity's window between translucent and opaque through hidden Activity methods.
 * From Q on, when Utils.isWrapperSupport() is true, it uses ActivityWrapper; on O, P, or Q and
 * later without wrapper support it uses reflection. Any other level throws OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class ActivityNative {
    public static boolean convertToTranslucent(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return ActivityWrapper.convertToTranslucent(activity);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // The listener parameter type is a hidden inner class of Activity, so it is resolved
            // by name to build the exact signature. The call then passes null for both the
            // listener and the ActivityOptions.
            Method  convertToTranslucentMethod = MethodReflection.findMethod(Activity.class, "convertToTranslucent",
                    ClassReflection.findInnerClass(Activity.class, "TranslucentConversionListener"), ActivityOptions.class);

            return (boolean) MethodReflection.invokeMethod(convertToTranslucentMethod, activity, null,  null);
        }  else{
            throw new OPRuntimeException("not Supported");

        }
    }

    public static void convertFromTranslucent(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            ActivityWrapper.convertFromTranslucent(activity);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // Looked up with no parameter types and invoked on the given activity only. Nothing is
            // returned to the caller on either path.
            Method  convertFromTranslucentMethod = MethodReflection.findMethod(Activity.class, "convertFromTranslucent");
            MethodReflection.invokeMethod(convertFromTranslucentMethod, activity);
        }    else{
            throw new OPRuntimeException("not Supported");

        }
    }
}
