/*
 * Looks up a vibrator scene id for a ringtone Uri. It uses RingtoneManagerUtilsWrapper on Q and
 * later with wrapper support; otherwise it calls the static method reflectively on API 26, 28, or
 * Q and later without the wrapper.
 */
package com.ixlalor.compat.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.ixlalor.inner.util.RingtoneManagerUtilsWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class RingtoneManagerUtilsNative {
    public static int getVibratorSceneId(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return RingtoneManagerUtilsWrapper.getVibratorSceneId(context, uri);
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Unlike the other version-gated helpers, unsupported levels get -1 here instead of an
            // exception.
            return -1;
        } else {
            return (int) MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("com.ixlalor.util.RingtoneManagerUtils"), "getVibratorSceneId", Context.class, Uri.class), null, context, uri);
        }
    }
}
