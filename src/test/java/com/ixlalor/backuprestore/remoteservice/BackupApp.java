/*
 * Plays the backup app against the app under test: bind finds the exported service for BIND_ACTION
 * in the merged manifest, creates it and returns its AppService interface. broadcast sends restore
 * content to receivers of RESTORE_ACTION and lets them run before it returns.
 */
package com.ixlalor.backuprestore.remoteservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.ServiceData;

import java.nio.file.Paths;
import java.util.Properties;

/** The backup app's side: binds AidlService and broadcasts to RestoreSettingsReceiver through the manifest. */
public class BackupApp {
    /**
     * Action that the exported service must declare in the merged manifest for bind to find it.
     */
    public static final String BIND_ACTION = "com.ixlalor.backuprestore.remoteservice.AidlService";
    public static final String RESTORE_ACTION = "com.ixlalor.backuprestore.remoteservice.RESTORE_SETTINGS";

    /**
     * Binds AidlService as Android does: the exported manifest entry that the action names is
     * created, and the binder of its onBind goes to the ServiceConnection.
     */
    public static AppService bind(Application app) throws Exception {
        Properties config = new Properties();
        // test_config.properties is written by the Android Gradle plugin when unit tests include
        // Android resources; without it, load gets a null stream and throws.
        config.load(BackupApp.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        AndroidManifest manifest = new AndroidManifest(Paths.get(config.getProperty("android_merged_manifest")), null, null);
        // Takes the first exported service declaring the action; if there is none, get() throws
        // NoSuchElementException and the test fails at setup.
        ServiceData entry = manifest.getServices().stream()
                .filter(s -> s.isExported() && s.getActions().contains(BIND_ACTION)).findFirst().get();
        ComponentName name = new ComponentName(manifest.getPackageName(), entry.getName());
        Intent intent = new Intent(BIND_ACTION).setPackage(manifest.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name.getClassName());
        // Runs the real onCreate and onBind, so the binder is the one the service itself returns
        // for this intent.
        IBinder service = Robolectric.buildService(cls, intent).create().get().onBind(intent);
        // Makes Robolectric hand that binder to any bindService call with an equal intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service);
        // A one-element array lets the anonymous ServiceConnection store the binder in a local
        // variable.
        IBinder[] bound = new IBinder[1];
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                bound[0] = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Robolectric delivers onServiceConnected through the main looper, so bound[0] stays null
        // until this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Goes through the Stub, as a client would, rather than casting the service object.
        return AppService.Stub.asInterface(bound[0]);
    }

    /** Broadcasts content ("key##value@@key##value") to the receivers that declare the restore action. */
    public static void broadcast(Application app, String content) {
        // The whole payload travels in the single "content" extra.
        app.sendBroadcast(new Intent(RESTORE_ACTION).putExtra("content", content));
        // Runs queued work, including the receivers' onReceive, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
