/*
 * Injects an input event through one of two paths chosen per call: on Q or later with wrapper
 * support it hands off to InputManagerWrapper, on O, P or Q without wrapper support it reaches the
 * hidden InputManager singleton and its injectInputEvent by reflection, and on any other SDK level
 * it throws OPRuntimeException. The mode constant is fixed once at class load.
 */
package com.ixlalor.compat.hardware.input;

import android.hardware.input.InputManager;
import android.os.Build;
import android.view.InputEvent;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.hardware.input.InputManagerWrapper;
import com.ixlalor.utils.Utils;

import java.lang.reflect.Method;

import static com.ixlalor.utils.reflection.MethodReflection.findMethod;
import static com.ixlalor.utils.reflection.MethodReflection.invokeMethod;

public class InputManagerNative {
    /**
     * Both branches of the static block assign 2, so the value does not vary by device.
     */
    public static int INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH = 2;
        } else {
            INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH = 2;
        }
    }

    public static boolean injectInputEvent(InputEvent event, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Utils.isWrapperSupport()) {
            return InputManagerWrapper.injectInputEvent(event, mode);
        }  else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // getInstance is static, so it is invoked with a null receiver, and its result becomes
            // the receiver for injectInputEvent; both methods are looked up again on every call.
            Method getInstanceMethod = findMethod(InputManager.class, "getInstance");
            Object inputManager = invokeMethod(getInstanceMethod, null);
            Method injectInputEventMethod = findMethod(InputManager.class, "injectInputEvent", InputEvent.class, int.class);
            // The cast unboxes the reflected result, so a null return would raise
            // NullPointerException.
            return (boolean) invokeMethod(injectInputEventMethod, inputManager, event, mode);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
