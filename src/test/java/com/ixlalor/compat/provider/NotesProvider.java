package com.ixlalor.compat.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.BlockedNumberContract;
import android.provider.DocumentsProvider;

import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Test providers: a documents provider that keeps names by id, and the blocked-number provider. */
public class NotesProvider extends DocumentsProvider {
    static final String AUTHORITY = "com.example.notes";
    final Map<String, String> names = new LinkedHashMap<>();
    String thumbnailAsked;

    @Override
    public boolean onCreate() {
        names.put("root", "notes");
        return true;
    }

    @Override
    public String createDocument(String parentId, String mimeType, String displayName) {
        String id = parentId + "/" + displayName;
        names.put(id, displayName);
        return id;
    }

    @Override
    public String renameDocument(String documentId, String displayName) {
        names.remove(documentId);
        return createDocument(documentId.substring(0, documentId.lastIndexOf('/')), null, displayName);
    }

    @Override
    public void deleteDocument(String documentId) {
        names.remove(documentId);
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection);
        cursor.addRow(new Object[] {"/storage/emulated/0/" + documentId});
        return cursor;
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint,
            CancellationSignal signal) throws FileNotFoundException {
        thumbnailAsked = documentId + " " + sizeHint;
        throw new FileNotFoundException("no thumbnail of " + documentId);
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        return null;
    }

    @Override
    public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) {
        return null;
    }

    /** Android's blocked-number provider, with blocking suppressed or not. */
    public static class BlockedNumbers extends ContentProvider {
        boolean suppressed;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            if (BlockedNumberContract.SystemContract.METHOD_GET_BLOCK_SUPPRESSION_STATUS.equals(method)) {
                result.putBoolean(BlockedNumberContract.SystemContract.RES_IS_BLOCKING_SUPPRESSED, suppressed);
            }
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
