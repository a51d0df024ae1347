/*
 * Reads and sets ValueAnimator's static duration scale. On SDK Q or later with
 * Utils.isWrapperSupport() true, the call goes to ValueAnimatorWrapper. On O, P, or Q and later
 * without that support, the static getDurationScale or setDurationScale is invoked reflectively
 * with a null receiver. Other levels throw OPRuntimeException, so callers on unsupported levels
 * cannot read or change the scale through this class.
 */
package com.ixlalor.compat.app;

import android.animation.ValueAnimator;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.animation.ValueAnimatorWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class ValueAnimatorNative {
    public static float getDurationScale(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            // The wrapper path returns its float directly, with no unboxing step.
            return ValueAnimatorWrapper.getDurationScale();
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getDurationScaleMethod = MethodReflection.findMethod(ValueAnimator.class,"getDurationScale");
            // getDurationScale is static, hence the null receiver.
            // The cast unboxes a Float, so a null result throws NullPointerException.
            return (float)MethodReflection.invokeMethod(getDurationScaleMethod,null);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void setDurationScale(float durationScale){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            // The wrapper path also receives durationScale exactly as given.
            ValueAnimatorWrapper.setDurationScale(durationScale);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method setDurationScaleMethod = MethodReflection.findMethod(ValueAnimator.class,"setDurationScale",float.class);
            // float.class matches a primitive float parameter; durationScale is forwarded without
            // any range check.
            MethodReflection.invokeMethod(setDurationScaleMethod,null,durationScale);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }
}
