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
    public static Bitmap screenshot(Rect rect, int i, int i2, int i3) {
        if (Build.VERSION.SDK_INT >= 29 && Utils.isWrapperSupport()) {
            return SurfaceControlWrapper.screenshot(rect, i, i2, i3);
        }
        // Unlike the other compat calls, API 26 throws here. Reflection is reached only on API 28
        // and on 29+ without wrapper support.
        if ((Build.VERSION.SDK_INT < 29 || Utils.isWrapperSupport()) && Build.VERSION.SDK_INT != 28) {
            throw new OPRuntimeException("not Supported");
        }
        // The method is static, so the receiver is null.
        return (Bitmap) MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("android.view.SurfaceControl"), "screenshot", Rect.class, Integer.TYPE, Integer.TYPE, Integer.TYPE), null, rect, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
    }
}
