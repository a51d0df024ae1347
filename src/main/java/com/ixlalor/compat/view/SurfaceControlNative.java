/*
 * Takes a screenshot with the given source crop, width, height and rotation and returns it as a
 * Bitmap. It uses SurfaceControlWrapper on Q and later with the wrapper, and otherwise the static
 * SurfaceControl.screenshot by reflection.
 */
package com.ixlalor.compat.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.SurfaceControlWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

public class SurfaceControlNative {
    @RequiresApi(api = 28)
    public static Bitmap screenshot(Rect sourceCrop, int width, int height, int rotation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return SurfaceControlWrapper.screenshot(sourceCrop, width, height, rotation);
        }
        // Unlike the other helpers, only API 28 is excepted here, so API 26 throws. Q and later
        // without the wrapper still take the reflective path.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            throw new OPRuntimeException("not Supported");
        }
        return (Bitmap) MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.SurfaceControl"), "screenshot", Rect.class, int.class, int.class, int.class), null, sourceCrop, width, height, rotation);
    }
}
