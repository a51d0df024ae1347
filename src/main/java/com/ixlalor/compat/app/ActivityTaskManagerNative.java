/*
 * Reads the platform's static maximum number of recent tasks. From Q on with wrapper support it
 * calls ActivityTaskManagerWrapper; otherwise it reflects on a class chosen by API level.
 */
package com.ixlalor.compat.app;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityTaskManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class ActivityTaskManagerNative {
    public static int getMaxRecentTasksStatic(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && Utils.isWrapperSupport()) {
            return ActivityTaskManagerWrapper.getMaxRecentTasksStatic();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q  && !Utils.isWrapperSupport())
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // The class is located by name at runtime: ActivityTaskManager from Q on, ActivityManager on P and O.
            Class activityTaskManagerCls =  ClassReflection.findClass(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? "android.app.ActivityTaskManager" : "android.app.ActivityManager");
            Method  getMaxRecentTasksStaticMethod = MethodReflection.findMethod(activityTaskManagerCls, "getMaxRecentTasksStatic");
            // The method is static, so the receiver is null, and the boxed result is cast to int.
            return (int) MethodReflection.invokeMethod(getMaxRecentTasksStaticMethod, null);
        }  else{
            // Levels below O throw here, and so does API 27, because it equals neither O nor P.
            throw new OPRuntimeException("not Supported");
        }
    }
}
