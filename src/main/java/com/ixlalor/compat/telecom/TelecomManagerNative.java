/*
 * Reaches two TelecomManager methods on a manager supplied by the caller.
 * getPhoneAccountsSupportingScheme goes through TelecomManagerWrapper on Q and later when
 * Utils.isWrapperSupport("10.9.1") is true. It uses reflection on other Q-and-later devices and on
 * O and P, and throws OPRuntimeException otherwise. isRinging has no level test: it uses the
 * wrapper when the 10.14.0 check passes and reflection in every other case.
 */
package com.ixlalor.compat.telecom;

import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.telecom.TelecomManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.util.List;

public class TelecomManagerNative {

    public static List<PhoneAccountHandle> getPhoneAccountsSupportingScheme(TelecomManager telecomManager, String uriScheme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.9.1")) {
            return TelecomManagerWrapper.getPhoneAccountsSupportingScheme(telecomManager, uriScheme);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The reflective result is cast to List<PhoneAccountHandle> without a type check, and
            // uriScheme is passed as given.
            return (List<PhoneAccountHandle>)MethodReflection.invokeMethod(
                MethodReflection.findMethod(TelecomManager.class, "getPhoneAccountsSupportingScheme", String.class),
                telecomManager,uriScheme);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Unlike the method above, this method never throws OPRuntimeException itself. Any level gets
     * the reflective call when the wrapper check fails.
     */
    public static boolean isRinging(TelecomManager telecomManager) {
        if (Utils.isWrapperSupport("10.14.0")) {
            return TelecomManagerWrapper.isRinging(telecomManager);
        }
        // TelecomManager.isRinging()
        return (Boolean)MethodReflection.invokeMethod(
                MethodReflection.findMethod(TelecomManager.class, "isRinging"),
                telecomManager);
    }
}
