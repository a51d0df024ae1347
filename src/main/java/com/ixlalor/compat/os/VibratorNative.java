/*
 * Sets a vibrator effect by int id and returns the int the backend reports. With Q or higher and
 * wrapper support it calls VibratorWrapper. On Q or higher without wrapper support, or on P, it
 * finds setVibratorEffect(int) by name on android.os.Vibrator. Unlike the sibling classes, O is
 * not accepted, so O and every other level throw OPRuntimeException.
 */
package com.ixlalor.compat.os;

import android.os.Build;
import android.os.Vibrator;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.VibratorWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class VibratorNative {
    private static Method sVibratorGetMethod;

    public static int setVibratorEffect(Vibrator vibrator, int vibratorInt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return VibratorWrapper.setVibratorEffect(vibrator, vibratorInt);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Class<?> vibratorClazz = ClassReflection.findClass("android.os.Vibrator");
            Method setVibratorEffect = MethodReflection.findMethod(vibratorClazz,
                    "setVibratorEffect", int.class);
            // The reflective result is unboxed to int, so a null return fails with an exception
            // here.
            return (int)MethodReflection.invokeMethod(setVibratorEffect, vibrator, vibratorInt);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
