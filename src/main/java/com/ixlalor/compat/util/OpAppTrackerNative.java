/*
 * Reports a named event with key-value data to one of three back ends chosen by SDK level and
 * wrapper support: OpAppTrackerWrapper, a singleton injector class on Q and newer, or a tracker
 * object built per call on P and O. The instance only stores a Context for the two-argument
 * onEvent.
 */
package com.ixlalor.compat.util;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.OpAppTrackerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

public class OpAppTrackerNative {
    private static final String APP_TRACKER_P_O = "net.oneplus.odm.insight.tracker.AppTracker";
    private static final String APP_TRACKER_Q = "net.oneplus.odm.OpDeviceManagerInjector";
    public static final int RESULT_FAIL = -1;
    public static final int RESULT_SUCCESS = 0;
    private Context mContext = null;

    public OpAppTrackerNative(Context context) {
        this.mContext = context;
    }

    public int onEvent(String eventId, Map<String, String> kvs) {
        // Uses the context given to the constructor and passes null as the extra map.
        return onEvent(this.mContext, eventId, kvs, null);
    }

    public int onEvent(Context context, String eventId, Map<String, String> kvs, Map<String, String> extra) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            OpAppTrackerWrapper.onEvent(context, eventId, kvs, extra);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) {
            Class<?> managerCls = ClassReflection.findClass(APP_TRACKER_Q);
            Method getInstanceMethod = MethodReflection.findMethod(managerCls, "getInstance");
            Object instance = MethodReflection.invokeMethod(getInstanceMethod, null);
            Method preserveAppDataMethod = MethodReflection.findMethod(managerCls, "preserveAppData",
                    Context.class, String.class, Map.class, Map.class);
            MethodReflection.invokeMethod(preserveAppDataMethod, instance, context, eventId,
                    kvs, extra);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On P and O the extra map is dropped, because this tracker's onEvent takes only
            // eventId and kvs; a new tracker is constructed for every event.
            Class<?> cls = ClassReflection.findClass(APP_TRACKER_P_O);
            Constructor<?> constructor = ClassReflection.findConstructor(APP_TRACKER_P_O, Context.class);
            try {
                Object appTracker = constructor.newInstance(context);
                Method method = MethodReflection.findMethod(cls, "onEvent", String.class, Map.class);
                MethodReflection.invokeMethod(method, appTracker, eventId, kvs);
            } catch (ReflectiveOperationException e) {
                // A ReflectiveOperationException is only printed, and execution continues to the
                // RESULT_SUCCESS return.
                e.printStackTrace();
            }
        } else {
            throw new OPRuntimeException("not Supported");
        }

        return RESULT_SUCCESS;
    }
}
