/*
 * Exercises the provider compat classes with the wrapper version property set, so each call takes
 * the wrapper route into Android instead of reflection. setUp must run first in every test,
 * because the compat code reads that version to pick its route. NotesProvider.register installs a
 * document provider and returns it. The tests then read back its names map and its thumbnailAsked
 * field to prove a request reached it. Block suppression is checked on both sides of the 10.14.0
 * threshold, and the last test pins compat constants to Android's fields or to literals.
 */
package com.ixlalor.compat.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.graphics.Point;
import android.net.Uri;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.Settings;

import com.ixlalor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The stand-in ROM: the provider compat classes go through the wrappers into Android. */
@RunWith(RobolectricTestRunner.class)
public class ProviderNativeRomTest {
    /**
     * One resolver from the Robolectric application serves every call, so whichever provider a
     * test registers answers through it.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Parent document for the tests; its id "root" becomes the prefix of every created child id.
     */
    private final Uri root = DocumentsContract.buildDocumentUri(NotesProvider.AUTHORITY, "root");

    @Before
    public void setUp() {
        // 11.1.0 is above the 10.14.0 threshold, so calls take the wrapper route; the override is
        // repeated before each test so no test relies on a value another one left behind.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "11.1.0");
    }

    @Test
    public void createsRenamesAndDeletesDocument() throws Exception {
        // The returned instance is kept so its recorded state can show what the compat calls did
        // through the resolver.
        NotesProvider notes = NotesProvider.register();
        Uri created = DocumentsContractNative.createDocument(resolver, root, "text/plain", "a.txt");
        // The new id joins parent id and display name: "root" and "a.txt" give "root/a.txt".
        assertEquals(DocumentsContract.buildDocumentUri(NotesProvider.AUTHORITY, "root/a.txt"), created);
        Uri renamed = DocumentsContractNative.renameDocument(resolver, created, "b.txt");
        // names is keyed by document id, so the value under the renamed id must be the new display
        // name.
        assertEquals("b.txt", notes.names.get(DocumentsContract.getDocumentId(renamed)));
        assertTrue(DocumentsContractNative.deleteDocument(resolver, renamed));
        // Deleting the only document must leave no entry behind.
        assertTrue(notes.names.isEmpty());
    }

    @Test
    public void asksProviderForDocumentThumbnail() throws Exception {
        // Under JDK 17 Robolectric cannot close a decoded file without java.io opened to it, so
        // the provider has no thumbnail, and Android answers null.
        NotesProvider notes = NotesProvider.register();
        assertNull(DocumentsContractNative.getDocumentThumbnail(resolver, root, new Point(8, 6), null));
        // The provider records the id and the requested size, so "root Point(8, 6)" proves the
        // request arrived even though the answer is null.
        assertEquals("root Point(8, 6)", notes.thumbnailAsked);
    }

    @Test
    public void getsPathOfDocument() {
        NotesProvider.register();
        // The provider is registered first because the path is asked of it through the resolver
        // for the "root" id.
        assertEquals("/storage/emulated/0/root", DocumentsContractNative.getPathDocument(resolver, root));
    }

    @Test
    public void setsManageMode() {
        Uri tree = DocumentsContract.buildTreeDocumentUri(NotesProvider.AUTHORITY, "root");
        // No provider is registered here, so the result depends on the Uri alone, and Android's
        // own isManageMode must accept it.
        assertTrue(DocumentsContract.isManageMode(DocumentsContractNative.setManageMode(tree)));
    }

    @Test
    public void getsBlockSuppressionStatus() {
        // Registering under Android's own BlockedNumberContract authority makes requests sent to
        // that authority land on the test provider.
        Robolectric.setupContentProvider(NotesProvider.BlockedNumbers.class, BlockedNumberContract.AUTHORITY);
        assertTrue(BlockedNumberContractNative.SystemContractNative
                .getBlockSuppressionStatus(RuntimeEnvironment.getApplication()).isSuppressed);
        // Below wrapper 10.14.0 the status is read through Android's hidden members instead.
        ShadowSystemProperties.override(Utils.WRAPPER_VERSION_PROPERTY, "10.13.0");
        // The same answer after lowering the version shows the reflection route reaches the same
        // provider as the wrapper route.
        assertTrue(BlockedNumberContractNative.SystemContractNative
                .getBlockSuppressionStatus(RuntimeEnvironment.getApplication()).isSuppressed);
    }

    @Test
    public void constants() {
        // Constants that have an Android field are compared to it, so a change on either side
        // fails; the rest are pinned to literals.
        assertEquals(ContactsContract.Contacts.RAW_TIMES_CONTACTED, ContactsContractNative.ContactsNative.RAW_TIMES_CONTACTED);
        assertEquals(2, SearchIndexablesContractNative.COLUMN_INDEX_XML_RES_CLASS_NAME);
        assertEquals(3, SearchIndexablesContractNative.COLUMN_INDEX_XML_RES_ICON_RESID);
        assertEquals(4, SearchIndexablesContractNative.COLUMN_INDEX_XML_RES_INTENT_ACTION);
        assertEquals("op_camera_notch_ignore", SettingsNative.SystemNative.OP_CAMERA_NOTCH_IGNORE);
        assertEquals(Settings.Secure.LOCATION_MODE_ON, SettingsNative.SecureNative.LOCATION_MODE_ON);
        assertEquals(Settings.Secure.LOCATION_CHANGER_SYSTEM_SETTINGS, SettingsNative.SecureNative.LOCATION_CHANGER_SYSTEM_SETTINGS);
        assertEquals(Settings.Secure.LOCATION_CHANGER, SettingsNative.SecureNative.LOCATION_CHANGER);
        assertEquals(Settings.Secure.ACCESSIBILITY_SHORTCUT_TARGET_SERVICE, SettingsNative.SecureNative.ACCESSIBILITY_SHORTCUT_TARGET_SERVICE);
        assertEquals(Settings.Secure.NAVIGATION_MODE, SettingsNative.SecureNative.NAVIGATION_MODE);
        assertEquals(Settings.Secure.USER_SETUP_COMPLETE, SettingsNative.SecureNative.USER_SETUP_COMPLETE);
        // The literal keeps its capital K, so any change of case in the constant fails here.
        assertEquals("three_Key_mode", SettingsNative.GlobalNative.THREE_KEY_MODE);
        assertEquals(Settings.Global.ZEN_MODE, SettingsNative.GlobalNative.ZEN_MODE);
        assertEquals(Settings.Global.ZEN_MODE_OFF, SettingsNative.GlobalNative.ZEN_MODE_OFF);
        assertEquals(Settings.Global.REQUIRE_PASSWORD_TO_DECRYPT, SettingsNative.GlobalNative.REQUIRE_PASSWORD_TO_DECRYPT);
        assertEquals("call_auto_retry", SettingsNative.GlobalNative.CALL_AUTO_RETRY);
        assertEquals("op_oimc_func_answer_without_ui", SettingsNative.GlobalNative.OP_OIMC_FUNC_ANSWER_WITHOUT_UI);
        assertEquals(Settings.Global.MOBILE_DATA, SettingsNative.GlobalNative.MOBILE_DATA);
    }
}
