package com.ixlalor.inner.app;

import android.app.DownloadManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.DownloadManagerWrapper: hands on to the
 * Android member of the same name.
 */
public class DownloadManagerWrapper {
    public static void setAccessAllDownloads(DownloadManager downloadManager, boolean accessAllDownloads) {
        downloadManager.setAccessAllDownloads(accessAllDownloads);
    }
}
