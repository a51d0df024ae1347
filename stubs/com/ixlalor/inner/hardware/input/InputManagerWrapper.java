package com.ixlalor.inner.hardware.input;

import android.hardware.input.InputManager;
import android.view.InputEvent;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.hardware.input.InputManagerWrapper: hands on to
 * Android's hidden InputManager.getInstance().injectInputEvent(InputEvent, int).
 */
public class InputManagerWrapper {
    public static boolean injectInputEvent(InputEvent event, int mode) {
        return InputManager.getInstance().injectInputEvent(event, mode);
    }
}
