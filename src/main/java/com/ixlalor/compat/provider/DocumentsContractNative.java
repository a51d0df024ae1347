/*
 * Forwards document operations (path lookup, thumbnails, create, delete, rename, and manage-mode
 * tree URIs) to one of two back ends. Every method makes the same three-way choice. On API Q or
 * later with Utils.isWrapperSupport() true, it delegates to DocumentsContractWrapper. On Q or
 * later without that support, or on exactly O or P, it invokes the same-named static method of
 * DocumentsContract by reflection. On any other level it throws OPRuntimeException. The methods
 * share no state and can be called in any order.
 */
package com.ixlalor.compat.provider;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.provider.DocumentsContractWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;

public class DocumentsContractNative {

    /**
     * Example: API 29 with wrapper support returns the wrapper's answer; API 29 without it, or API
     * 28, takes reflection; API 27 (O_MR1) or 25 matches neither test and throws.
     */
    public static String getPathDocument(ContentResolver cr, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return DocumentsContractWrapper.getPathDocument(cr,uri);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
            // The Method is looked up again on every call and nothing is cached, so each
            // reflective call repeats the lookup.
            Method method = MethodReflection.findMethod(DocumentsContract.class,
                    "getPathDocument",  ContentResolver.class, Uri.class);
            // Null is the receiver because the target is static, and the result is cast to String
            // as it comes back.
            return (String) MethodReflection.invokeMethod(method, null, cr, uri);
        }
        throw new OPRuntimeException("not Supported");
    }

    @Nullable
    public static Bitmap getDocumentThumbnail(
            @NonNull ContentResolver cr, @NonNull Uri documentUri,
            @NonNull Point size, @Nullable CancellationSignal signal) throws FileNotFoundException {
        // The signal is passed through unchanged on both paths, so a null CancellationSignal
        // reaches the underlying call as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return DocumentsContractWrapper.getDocumentThumbnail(cr,documentUri,size,signal);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
            // The four parameter classes listed here select the method and mirror the argument
            // order handed to invokeMethod below.
            Method method = MethodReflection.findMethod(DocumentsContract.class,
                    "getDocumentThumbnail", ContentResolver.class,
                    Uri.class, Point.class, CancellationSignal.class);
            return (Bitmap) MethodReflection.invokeMethod(method, null,
                    cr, documentUri, size, signal);
        }
        throw new OPRuntimeException("not Supported");
    }

    @Nullable
    public static Uri createDocument(@NonNull ContentResolver cr, @NonNull Uri parentDocumentUri,
                                     @NonNull String mimeType, @NonNull String displayName) throws FileNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return DocumentsContractWrapper.createDocument(cr,parentDocumentUri,mimeType,displayName);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
            Method method = MethodReflection.findMethod(DocumentsContract.class,
                    "createDocument", ContentResolver.class,
                    Uri.class, String.class, String.class);
            // The Uri for the new document is returned as the underlying call produced it and may
            // be null, as the annotation allows.
            return (Uri) MethodReflection.invokeMethod(method, null,
                    cr, parentDocumentUri, mimeType, displayName);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static boolean deleteDocument(@NonNull ContentResolver cr, @NonNull Uri documentUri) throws FileNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return DocumentsContractWrapper.deleteDocument(cr,documentUri);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
            Method method = MethodReflection.findMethod(DocumentsContract.class,
                    "deleteDocument", ContentResolver.class,Uri.class);
            // Casting to primitive boolean unboxes the invoke result, so a null result would throw
            // NullPointerException here rather than return false.
            return (boolean) MethodReflection.invokeMethod(method, null, cr, documentUri);
        }
        throw new OPRuntimeException("not Supported");
    }

    @Nullable
    public static Uri renameDocument(@NonNull ContentResolver cr, @NonNull Uri documentUri,
                                     @NonNull String displayName) throws FileNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return DocumentsContractWrapper.renameDocument(cr,documentUri,displayName);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
            Method method = MethodReflection.findMethod(DocumentsContract.class,
                    "renameDocument", ContentResolver.class, Uri.class,String.class);
            // Returns the Uri produced by the rename call, passed through unchanged.
            return (Uri) MethodReflection.invokeMethod(method, null, cr, documentUri,displayName);
        }
        throw new OPRuntimeException("not Supported");
    }

    @NonNull
    public static Uri setManageMode(@NonNull Uri treeUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            return DocumentsContractWrapper.setManageMode(treeUri);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport())
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
            Method method = MethodReflection.findMethod(DocumentsContract.class,
                    "setManageMode",  Uri.class);
            return (Uri) MethodReflection.invokeMethod(method, null, treeUri);
        }
        // The same fall-through as the other methods applies: levels below O, and O_MR1, end here.
        throw new OPRuntimeException("not Supported");
    }
}
