/*
 * Runs the provider compat classes with no wrapper version property set, so every call reflects on
 * Android's hidden members. One test walks a document through create, rename and delete, then
 * checks manage mode, block suppression and a contacts constant. The other test shows that a
 * member missing from Android yields null, not an exception.
 */
package com.ixlalor.compat.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stock Android: the provider compat classes reflect on Android's hidden members. */
@RunWith(RobolectricTestRunner.class)
public class ProviderNativeStockTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void reflectsOnDocumentsAndBlockedNumbers() throws Exception {
        NotesProvider notes = NotesProvider.register();
        Uri root = DocumentsContract.buildDocumentUri(NotesProvider.AUTHORITY, "root");
        // The create result goes straight into the rename, so both calls must succeed for the id
        // check below to find "b.txt".
        Uri renamed = DocumentsContractNative.renameDocument(resolver,
                DocumentsContractNative.createDocument(resolver, root, "text/plain", "a.txt"), "b.txt");
        assertEquals("b.txt", notes.names.get(DocumentsContract.getDocumentId(renamed)));
        assertTrue(DocumentsContractNative.deleteDocument(resolver, renamed));
        assertTrue(notes.names.isEmpty());
        assertTrue(DocumentsContract.isManageMode(DocumentsContractNative.setManageMode(
                DocumentsContract.buildTreeDocumentUri(NotesProvider.AUTHORITY, "root"))));

        // The blocked-number provider is registered only after the document checks, under
        // Android's own authority, so the suppression status is read from it.
        Robolectric.setupContentProvider(NotesProvider.BlockedNumbers.class, BlockedNumberContract.AUTHORITY);
        assertTrue(BlockedNumberContractNative.SystemContractNative
                .getBlockSuppressionStatus(RuntimeEnvironment.getApplication()).isSuppressed);
        assertEquals(ContactsContract.Contacts.RAW_TIMES_CONTACTED, ContactsContractNative.ContactsNative.RAW_TIMES_CONTACTED);
    }

    /** Android 15 has no DocumentsContract.getPathDocument: the failed lookup gives null. */
    @Test
    public void pathDocumentIsNullWithoutAndroidMember() {
        // The provider is registered so that the null comes from the missing Android member and
        // not from an absent provider.
        NotesProvider.register();
        assertNull(DocumentsContractNative.getPathDocument(resolver,
                DocumentsContract.buildDocumentUri(NotesProvider.AUTHORITY, "root")));
    }
}
