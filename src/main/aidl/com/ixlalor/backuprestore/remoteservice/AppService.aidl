package com.ixlalor.backuprestore.remoteservice;

import android.os.Bundle;

// The binder that AidlService hands to the backup app.
interface AppService {
    boolean disableApp(String packageName);
    boolean enableApp(String packageName);
    void restoreSettings(in Map map);
    void setSettingsValues(in Bundle bundle);
}
