package com.ixlalor.compat.app;

import android.app.StatusBarManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.StatusBarManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class StatusBarManagerNative {
    /**
     * These fields are public and non-final, so any code can reassign them; the static block below
     * sets them once at class load.
     */
    public static int DISABLE_HOME;
    public static int DISABLE_RECENT;
    public static int DISABLE_BACK;
    public static int DISABLE_EXPAND;
    public static int DISABLE_NONE;

    static {
        // Both branches assign the same values, so the flags do not depend on API level or wrapper
        // support.
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()){
            // Each nonzero value is a single bit, so flags combine with OR. For example,
            // DISABLE_HOME | DISABLE_BACK = 2097152 + 4194304 = 6291456. DISABLE_NONE adds no bit.
            DISABLE_HOME = 2097152;
            DISABLE_RECENT = 16777216;
            DISABLE_BACK = 4194304;
            DISABLE_EXPAND = 65536;
            DISABLE_NONE = 0;
        }else {
            DISABLE_HOME = 2097152;
            DISABLE_RECENT = 16777216;
            DISABLE_BACK = 4194304;
            DISABLE_EXPAND = 65536;
            DISABLE_NONE = 0;
        }
    }

    public static void collapsePanels(StatusBarManager mService){
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()){
            StatusBarManagerWrapper.collapsePanels(mService);
        }else if ((Build.VERSION.SDK_INT >= 29 && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            // Reflection targets the passed instance; no StatusBarManager is obtained here, so the
            // caller must supply one.
            Method StatusBarCollapsePanels = MethodReflection.findMethod(StatusBarManager.class,"collapsePanels");
            MethodReflection.invokeMethod(StatusBarCollapsePanels,mService);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void disable(StatusBarManager mService,int what){
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()){
            StatusBarManagerWrapper.disable(mService,what);
        }else if ((Build.VERSION.SDK_INT >= 29 && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method StatusBarDisable = MethodReflection.findMethod(StatusBarManager.class,"disable", Integer.TYPE);
            // what is forwarded unchanged as a primitive int, so a value built by OR-ing the flags
            // above is passed straight through.
            MethodReflection.invokeMethod(StatusBarDisable,mService,what);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void disable2(StatusBarManager mService,int what){
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()){
            StatusBarManagerWrapper.disable2(mService,what);
        }else if ((Build.VERSION.SDK_INT >= 29 && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            // Same signature as disable but a different method name; which bits it accepts is not
            // checked here.
            Method StatusBarDisable2 = MethodReflection.findMethod(StatusBarManager.class,"disable2", Integer.TYPE);
            MethodReflection.invokeMethod(StatusBarDisable2,mService,what);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void passSystemUIEvent(StatusBarManager mService,int event){
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()){
            StatusBarManagerWrapper.passSystemUIEvent(mService,event);
        }else if ((Build.VERSION.SDK_INT >= 29 && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            // event is forwarded unchanged; no range is checked here.
            Method PassSystemUIEvent = MethodReflection.findMethod(StatusBarManager.class,"passSystemUIEvent",Integer.TYPE);
            MethodReflection.invokeMethod(PassSystemUIEvent,mService,event);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }
}
