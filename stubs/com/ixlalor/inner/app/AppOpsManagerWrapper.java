/*
 * getPackagesForOps passes Android's null through and otherwise wraps each PackageOps in order;
 * PackageOpsWrapper.getOps builds a fresh list of OpEntryWrapper on every call.
 */
package com.ixlalor.inner.app;

import android.app.AppOpsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.AppOpsManagerWrapper: each member hands on
 * to the Android member of the same name; PackageOpsWrapper and OpEntryWrapper hold Android's
 * PackageOps and OpEntry.
 */
public class AppOpsManagerWrapper {
    public static void setMode(AppOpsManager appOpsManager, int code, int uid, String packageName, int mode) {
        appOpsManager.setMode(code, uid, packageName, mode);
    }

    public static List<PackageOpsWrapper> getPackagesForOps(AppOpsManager appOpsManager, int[] ops) {
        List<AppOpsManager.PackageOps> packageOpsList = appOpsManager.getPackagesForOps(ops);
        if (packageOpsList == null) {
            return null;
        }
        List<PackageOpsWrapper> wrappers = new ArrayList<>();
        for (AppOpsManager.PackageOps packageOps : packageOpsList) {
            wrappers.add(new PackageOpsWrapper(packageOps));
        }
        return wrappers;
    }

    public static class PackageOpsWrapper {
        private final AppOpsManager.PackageOps mPackageOps;

        PackageOpsWrapper(AppOpsManager.PackageOps packageOps) {
            mPackageOps = packageOps;
        }

        public int getUid() {
            return mPackageOps.getUid();
        }

        public String getPackageName() {
            return mPackageOps.getPackageName();
        }

        public List<OpEntryWrapper> getOps() {
            List<OpEntryWrapper> wrappers = new ArrayList<>();
            for (AppOpsManager.OpEntry opEntry : mPackageOps.getOps()) {
                wrappers.add(new OpEntryWrapper(opEntry));
            }
            return wrappers;
        }
    }

    public static class OpEntryWrapper {
        private final AppOpsManager.OpEntry mOpEntry;

        OpEntryWrapper(AppOpsManager.OpEntry opEntry) {
            mOpEntry = opEntry;
        }

        public int getOp() {
            return mOpEntry.getOp();
        }

        public int getMode() {
            return mOpEntry.getMode();
        }
    }
}
