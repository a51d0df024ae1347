/*
 * Two View helpers, one turning on quick click for a view and one setting system gesture exclusion
 * rectangles. Each prefers ViewWrapper when the wrapper is supported and falls back to reflection.
 */
package com.ixlalor.compat.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.ViewWrapper;
import com.ixlalor.sdk.upgradecenter.utils.UpgradeCenterUtils;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.ClassReflection;
import com.ixlalor.utils.reflection.MethodReflection;

import java.util.List;

public class ViewNative {
    public static void enableQuickClick(@NonNull View view) {
        // There is no SDK check here; wrapper support alone selects ViewWrapper.
        if (Utils.isWrapperSupport()) {
            ViewWrapper.enableQuickClick(view);
        } else if (UpgradeCenterUtils.isRequiredOpApiCompatibleWithRom("oplib.oneplus_sdk_wrapper:0.0.0")) {
            MethodReflection.invokeMethod(MethodReflection.findMethod(ClassReflection.findClass("com.ixlalor.sdk.wrapper.android.view.OpView"), "enableQuickClick", View.class), null, view);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    @RequiresApi(api = 29)
    public static void setSystemGestureExclusionRects(@NonNull View view, @NonNull List<Rect> rects) {
        if (Utils.isWrapperSupport("10.14.0")) {
            ViewWrapper.setSystemGestureExclusionRects(view, rects);
        } else {
            // Calls the public View method reflectively, passing the rects list to the view as is.
            MethodReflection.invokeMethod(MethodReflection.findMethod(View.class, "setSystemGestureExclusionRects", List.class), view, rects);
        }
    }
}
