/*
 * Calls Bitmap.createAshmemBitmap on a source bitmap. It uses the wrapper on Q and above when
 * supported, reflection on Q without that support or on O or P, and throws OPRuntimeException on
 * any other level.
 */
package com.ixlalor.compat.graphics;

import android.graphics.Bitmap;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.graphics.BitmapWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class BitmapNative {
    public static Bitmap createAshmemBitmap(Bitmap src) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return BitmapWrapper.createAshmemBitmap(src);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method m = MethodReflection.findMethod(Bitmap.class,
                    "createAshmemBitmap");
            // createAshmemBitmap takes no arguments and is invoked on src itself; the result is
            // cast back to Bitmap.
            return (Bitmap) MethodReflection.invokeMethod(m, src);
        }
        throw new OPRuntimeException("not Supported");
    }
}
