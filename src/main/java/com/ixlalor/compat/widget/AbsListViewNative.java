/*
 * Replaces the top or bottom edge-glow object of a list view, and both methods use the same
 * API-level gate. Q and later, or exactly O or P, lets the reflective field write through, while
 * any other level, API 27 included, throws OPRuntimeException.
 */
package com.ixlalor.compat.widget;

import android.os.Build;
import android.widget.AbsListView;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.FieldReflection;

import java.lang.reflect.Field;

/**
 * Writes the private edge-glow fields of AbsListView directly. listView must be an AbsListView,
 * and edgeEffect must be assignable to the field's type.
 */
public class AbsListViewNative {
    public static void setEdgeGlowTop(Object listView,Object edgeEffect) {
        // Both branches perform the same field write, so on Q and later the wrapper check does not
        // change the result; the field is looked up on AbsListView itself, so listView may also be
        // an instance of a subclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            Field field = FieldReflection.findField(AbsListView.class,"mEdgeGlowTop");
			FieldReflection.setField(field,listView,edgeEffect);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Field field = FieldReflection.findField(AbsListView.class,"mEdgeGlowTop");
			FieldReflection.setField(field,listView,edgeEffect);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Same gating and the same reflective write as setEdgeGlowTop, aimed at mEdgeGlowBottom
     * instead.
     */
    public static void setEdgeGlowBottom(Object listView,Object edgeEffect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            Field field = FieldReflection.findField(AbsListView.class,"mEdgeGlowBottom");
			FieldReflection.setField(field,listView,edgeEffect);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Field field = FieldReflection.findField(AbsListView.class,"mEdgeGlowBottom");
			FieldReflection.setField(field,listView,edgeEffect);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
