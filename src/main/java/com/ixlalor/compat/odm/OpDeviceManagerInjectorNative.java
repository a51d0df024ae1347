/*
 * Forwards a preserveAppData request, made of a delete string and two string-to-string maps,
 * either through OpDeviceManagerInjectorWrapper or by reflection on the injector class. The
 * reflective path first obtains the injector instance via getInstance, then calls preserveAppData
 * on it with the four arguments unchanged. Unsupported API levels, including 27 and those below
 * 26, throw OPRuntimeException.
 */
package com.ixlalor.compat.odm;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.odm.OpDeviceManagerInjectorWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;
import java.util.Map;

public class OpDeviceManagerInjectorNative {
    public static void preserveAppData(Context context, String delete, Map<String, String> backuplist, Map<String, String> specialbackuplist) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            OpDeviceManagerInjectorWrapper.preserveAppData(context, delete, backuplist, specialbackuplist);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            Class opDeviceManagerInjectorClass = ClassReflection.findClass("net.oneplus.odm.OpDeviceManagerInjector");
            Method getInstance = MethodReflection.findMethod(opDeviceManagerInjectorClass,"getInstance");
            // getInstance is invoked with a null receiver, as for a static method, and its result
            // becomes the target of the next reflective call.
            Object deviceManagerInjector = MethodReflection.invokeMethod(getInstance,null);

            // The lookup only finds the method if the parameter types are exactly Context, String,
            // Map, Map.
            Method preserveAppData = MethodReflection.findMethod(opDeviceManagerInjectorClass,"preserveAppData",Context.class,String.class,Map.class,Map.class);
            MethodReflection.invokeMethod(preserveAppData,deviceManagerInjector,context,delete,backuplist,specialbackuplist);

        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
