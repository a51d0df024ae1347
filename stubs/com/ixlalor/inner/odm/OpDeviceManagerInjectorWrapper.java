package com.ixlalor.inner.odm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.odm.OpDeviceManagerInjectorWrapper. Android 15
 * has no such service: this keeps, in call order, what each app has handed in to be preserved.
 */
public class OpDeviceManagerInjectorWrapper {
    private static final List<Object[]> sPreserved = new ArrayList<>();

    public static synchronized void preserveAppData(Context context, String delete,
            Map<String, String> backuplist, Map<String, String> specialbackuplist) {
        sPreserved.add(new Object[]{context.getPackageName(), delete, backuplist, specialbackuplist});
    }

    /**
     * What has been preserved, oldest first; each entry holds the caller's package name, then the
     * three arguments as given.
     */
    public static synchronized List<Object[]> getPreservedAppData() {
        return new ArrayList<>(sPreserved);
    }
}
