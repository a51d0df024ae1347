/*
 * Wraps StatusBarManager calls that collapse panels, apply the disable and disable2 values, and
 * pass an int event. On SDK Q or later with Utils.isWrapperSupport() true, each call goes to
 * StatusBarManagerWrapper. On O, P, or Q and later without that support, it is invoked
 * reflectively on the given manager. The public DISABLE_ ints are filled once in the static
 * initializer and can be combined into the what argument of disable. SDK levels outside the
 * handled ranges throw OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.StatusBarManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.StatusBarManagerWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class StatusBarManagerNative {
    public static int DISABLE_HOME;
    public static int DISABLE_RECENT;
    public static int DISABLE_BACK;
    public static int DISABLE_EXPAND;
    public static int DISABLE_NONE;

    static {
        // Both branches assign the same five values, so the constants do not depend on the SDK
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            // The non-zero values are distinct powers of two, so OR-ing them loses nothing. For
            // example, DISABLE_HOME | DISABLE_BACK gives 2097152 | 4194304 = 6291456, and
            // DISABLE_NONE, being 0, adds nothing to any combination.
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

    public static void collapsePanels(StatusBarManager statusBarManager){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            StatusBarManagerWrapper.collapsePanels(statusBarManager);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // collapsePanels takes no arguments, so the lookup lists no parameter types and the
            // invoke passes only the receiver.
            Method collapsePanelsMethod = MethodReflection.findMethod(StatusBarManager.class,"collapsePanels");
            MethodReflection.invokeMethod(collapsePanelsMethod,statusBarManager);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void disable(StatusBarManager statusBarManager,int what){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            StatusBarManagerWrapper.disable(statusBarManager,what);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            Method disableMethod = MethodReflection.findMethod(StatusBarManager.class,"disable", int.class);
            // what is passed as one int exactly as given. Any combining of the DISABLE_ values is
            // done by the caller before this call.
            MethodReflection.invokeMethod(disableMethod,statusBarManager,what);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void disable2(StatusBarManager statusBarManager,int what){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            StatusBarManagerWrapper.disable2(statusBarManager,what);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // disable2 is a separate method from disable, with its own int argument. This class
            // defines no constants for it, so what is forwarded unchanged.
            Method disable2Method = MethodReflection.findMethod(StatusBarManager.class,"disable2", int.class);
            MethodReflection.invokeMethod(disable2Method,statusBarManager,what);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void passSystemUIEvent(StatusBarManager statusBarManager,int event){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
            StatusBarManagerWrapper.passSystemUIEvent(statusBarManager,event);
        }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            // event is a raw int forwarded without validation on both paths.
            Method passSystemUIEventMethod = MethodReflection.findMethod(StatusBarManager.class,"passSystemUIEvent",int.class);
            MethodReflection.invokeMethod(passSystemUIEventMethod,statusBarManager,event);
        }else{
            throw new OPRuntimeException("not Supported");
        }
    }
}
