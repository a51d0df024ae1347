/*
 * Resolves the actual ringtone Uri for a subscription id. On Q or later it uses
 * RingtoneManagerWrapper when the versioned wrapper check passes. Otherwise, on O, P or Q without
 * wrapper support, it calls RingtoneManager's hidden static method by reflection. Any other case
 * throws OPRuntimeException.
 */
package com.ixlalor.compat.media;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.media.RingtoneManagerWrapper;
import com.ixlalor.utils.Utils;

import java.lang.reflect.Method;

import static com.ixlalor.utils.reflection.MethodReflection.findMethod;
import static com.ixlalor.utils.reflection.MethodReflection.invokeMethod;

public class RingtoneManagerNative {
    public static Uri getActualRingtoneUriBySubId(Context context, int subId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport("10.9.1")) {
            return RingtoneManagerWrapper.getActualRingtoneUriBySubId(
                    context,
                    subId
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The hidden method is static, so null is the receiver, and the cast to Uri lets a
            // null result pass through as null.
            Method method = findMethod(RingtoneManager.class, "getActualRingtoneUriBySubId", Context.class, int.class);
            return (Uri) invokeMethod(method, null, context, subId);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
