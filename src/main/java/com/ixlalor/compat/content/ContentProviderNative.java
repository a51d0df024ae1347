/*
 * Returns a Uri with its user id removed. It uses ContentProviderWrapper on Q and later when the
 * version-string test with "10.9.1" passes. Otherwise, on Q and later and on O and P, it calls
 * ContentProvider.getUriWithoutUserId by reflection. Any other level throws.
 */
package com.ixlalor.compat.content;

import android.content.ContentProvider;
import android.net.Uri;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.content.ContentProviderWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class ContentProviderNative {
    public static Uri getUriWithoutUserId(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport("10.9.1")) {
            return ContentProviderWrapper.getUriWithoutUserId(uri);

        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport("10.9.1")) ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                  Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Method getUriWithoutUserIdMethod = MethodReflection.findMethod(
                                                            ContentProvider.class,
                                                            "getUriWithoutUserId",
                                                            Uri.class);
            // The receiver is null because the method is static.
            return (Uri)MethodReflection.invokeMethod(getUriWithoutUserIdMethod, null, uri);

        } else {
            // Reached below O and on API 27.
            throw new OPRuntimeException("not Supported");
        }
    }
}
