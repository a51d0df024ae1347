/*
 * Gives the tests a DocumentsProvider whose documents exist only as entries in a name map, plus a
 * blocked-number provider that answers call requests. Document ids are paths built as parent id, a
 * slash, then display name. Create, rename and delete edit the map, and queryDocument returns one
 * row. Thumbnail requests are recorded and then fail, so tests can check what reached the
 * provider.
 */
package com.ixlalor.compat.provider;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.BlockedNumberContract.SystemContract;
import android.provider.DocumentsProvider;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** A documents provider that keeps names by id, for the tests; and the blocked-number provider. */
public class NotesProvider extends DocumentsProvider {
    static final String AUTHORITY = "com.example.notes";
    /**
     * Maps each document id to its display name; the id itself already ends with that name.
     */
    final Map<String, String> names = new HashMap<>();
    /**
     * openDocumentThumbnail sets this to the document id and size hint, so a test can see the
     * request arrived even though it fails.
     */
    String thumbnailAsked;

    /**
     * The provider is created with exported, grant-uri and MANAGE_DOCUMENTS read and write
     * permissions. DocumentsProvider's attachInfo checks for exactly these settings, so creation
     * would throw without them.
     */
    static NotesProvider register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        return Robolectric.buildContentProvider(NotesProvider.class).create(info).get();
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public String createDocument(String parentId, String mimeType, String displayName) {
        // Parent id dir and name a.txt give the id dir/a.txt, which is stored as the key and also
        // returned.
        names.put(parentId + "/" + displayName, displayName);
        return parentId + "/" + displayName;
    }

    @Override
    public String renameDocument(String documentId, String displayName) {
        // Renaming keeps the parent: renaming dir/a.txt to b.txt drops the old key and creates
        // dir/b.txt. An id with no slash makes lastIndexOf return -1, and substring then throws.
        names.remove(documentId);
        return createDocument(documentId.substring(0, documentId.lastIndexOf('/')), null, displayName);
    }

    @Override public void deleteDocument(String documentId) { names.remove(documentId); }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        // Each row carries one value, so the projection must name a single column; a projection of
        // any other length makes addRow throw.
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[] {"/storage/emulated/0/" + documentId});
        return cursor;
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint,
            CancellationSignal signal) throws FileNotFoundException {
        // The size hint is printed through Point's toString, and the exception then tells the
        // caller that no thumbnail exists.
        thumbnailAsked = documentId + " " + sizeHint;
        throw new FileNotFoundException(documentId);
    }

    @Override public Cursor queryRoots(String[] projection) { return null; }
    @Override public Cursor queryChildDocuments(String id, String[] projection, String sort) { return null; }
    @Override public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal s) { return null; }

    /** Android's blocked-number provider, with blocking suppressed. */
    public static class BlockedNumbers extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // Blocking counts as suppressed only when the method asks for the suppression status;
            // any other method gets false under the same key.
            result.putBoolean(SystemContract.RES_IS_BLOCKING_SUPPRESSED,
                    SystemContract.METHOD_GET_BLOCK_SUPPRESSION_STATUS.equals(method));
            return result;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The remaining operations return null or zero, leaving call as the only working entry
         * point.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
