/*
 * Document calls pass straight to DocumentsContract, and only the path lookup runs its own query.
 */
package com.ixlalor.inner.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.provider.DocumentsContractWrapper: each member
 * hands on to the DocumentsContract member of the same name. Android 15 has no getPathDocument;
 * here it asks the document's provider for the document's file path (its _data column).
 */
public class DocumentsContractWrapper {

    public static String getPathDocument(ContentResolver cr, Uri uri) {
        // Gives null when the query returns no cursor or no row. A null resource is not closed by
        // try-with-resources.
        try (Cursor cursor = cr.query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static Bitmap getDocumentThumbnail(ContentResolver cr, Uri documentUri, Point size,
            CancellationSignal signal) throws FileNotFoundException {
        return DocumentsContract.getDocumentThumbnail(cr, documentUri, size, signal);
    }

    public static Uri createDocument(ContentResolver cr, Uri parentDocumentUri, String mimeType,
            String displayName) throws FileNotFoundException {
        return DocumentsContract.createDocument(cr, parentDocumentUri, mimeType, displayName);
    }

    public static boolean deleteDocument(ContentResolver cr, Uri documentUri) throws FileNotFoundException {
        return DocumentsContract.deleteDocument(cr, documentUri);
    }

    public static Uri renameDocument(ContentResolver cr, Uri documentUri, String displayName)
            throws FileNotFoundException {
        return DocumentsContract.renameDocument(cr, documentUri, displayName);
    }

    public static Uri setManageMode(Uri treeUri) {
        return DocumentsContract.setManageMode(treeUri);
    }
}
