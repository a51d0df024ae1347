/*
 * Exposes four activity-manager operations, each behind the same version gate. On SDK Q or later
 * with Utils.isWrapperSupport() true, the call is delegated to IActivityManagerWrapper. On Q or
 * later without that support, or on exactly O or P, the service object comes from the static
 * ActivityManager.getService through reflection, and the named IActivityManager method is invoked
 * on it. Nothing is kept between calls, so every call repeats the service, class and method
 * lookups. Other SDK levels throw OPRuntimeException, except in getRecentTasks, which returns null
 * instead.
 */
package com.ixlalor.compat.app;

import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.IActivityManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;
import java.util.List;

public class IActivityManagerNative {
    public static Configuration getConfiguration(){
        // The second condition repeats SDK >= Q with the support check negated, so each SDK level
        // that reaches a branch maps to exactly one of them; only levels equal to O or P, or at
        // least Q, avoid the throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            return IActivityManagerWrapper.getConfiguration();
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getServiceMethod = MethodReflection.findMethod(ActivityManager.class, "getService");
            // getService is static, so null is passed as the receiver. A null service is not an
            // error here: this method then returns null.
            Object iActivityManager = MethodReflection.invokeMethod(getServiceMethod,null);
            if (iActivityManager != null){
                Class iActivityManagerClass = ClassReflection.findClass("android.app.IActivityManager");
                Method getConfigurationMethod = MethodReflection.findMethod(iActivityManagerClass,"getConfiguration");
                // The Configuration cast is unchecked at this point, and a null from the
                // invocation is returned as null.
                return (Configuration)MethodReflection.invokeMethod(getConfigurationMethod,iActivityManager);
            }else{
                return null;
            }
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void updatePersistentConfiguration(Configuration config){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            IActivityManagerWrapper.updatePersistentConfiguration(config);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getServiceMethod = MethodReflection.findMethod(ActivityManager.class, "getService");
            Object iActivityManager = MethodReflection.invokeMethod(getServiceMethod,null);
            // When the service is null on the reflection path, the update is skipped and the
            // caller gets no signal that nothing was sent.
            if (iActivityManager != null){
                Class iActivityManagerClass = ClassReflection.findClass("android.app.IActivityManager");
                // Configuration.class is part of the lookup, so only the overload taking a single
                // Configuration is matched, and config is forwarded as given.
                Method updatePersistentConfigurationMethod = MethodReflection.findMethod(iActivityManagerClass,"updatePersistentConfiguration",Configuration.class);
                MethodReflection.invokeMethod(updatePersistentConfigurationMethod,iActivityManager,config);
            }
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }


    public static boolean removeTask(int taskId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            return IActivityManagerWrapper.removeTask(taskId);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getServiceMethod = MethodReflection.findMethod(ActivityManager.class, "getService");
            Object iActivityManager = MethodReflection.invokeMethod(getServiceMethod,null);
            if (iActivityManager != null){
                Class iActivityManagerClass = ClassReflection.findClass("android.app.IActivityManager");
                Method removeTaskMethod = MethodReflection.findMethod(iActivityManagerClass,"removeTask",int.class);
                // The boolean cast unboxes the returned Boolean, so a null result throws
                // NullPointerException. A missing service instead falls through to the false
                // below.
                return (boolean)MethodReflection.invokeMethod(removeTaskMethod,iActivityManager,taskId);
            }
            return false;
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Unlike the other methods in this class, unsupported SDK levels return null here rather than
     * throwing. Callers therefore see null both for an unsupported level and for a failed service
     * or list lookup.
     */
    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum,int flags,int userId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            return IActivityManagerWrapper.getRecentTasks(maxNum,flags,userId);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method getServiceMethod = MethodReflection.findMethod(ActivityManager.class, "getService");
            Object iActivityManager = MethodReflection.invokeMethod(getServiceMethod,null);
            if (iActivityManager != null){
                Class iActivityManagerClass = ClassReflection.findClass("android.app.IActivityManager");
                Method getRecentTasksMethod = MethodReflection.findMethod(iActivityManagerClass,"getRecentTasks",int.class,int.class,int.class);
                // The result is not a List itself. It is treated as a ParceledListSlice object,
                // and getList is invoked on it reflectively to unwrap the entries.
                Object parceledListSlice = MethodReflection.invokeMethod(getRecentTasksMethod,iActivityManager,maxNum,flags,userId);
                if (parceledListSlice != null){
                    Class parceledListSliceClass = ClassReflection.findClass("android.content.pm.ParceledListSlice");
                    Method getListMethod = MethodReflection.findMethod(parceledListSliceClass,"getList");
                    // The cast to List<ActivityManager.RecentTaskInfo> is unchecked, so element
                    // types are not verified until the caller reads them.
                    return (List<ActivityManager.RecentTaskInfo>)MethodReflection.invokeMethod(getListMethod,parceledListSlice);
                }
            }
            // Reached when either the service or the returned slice is null.
            return null;
        }else{
            return null;
        }
    }
}
