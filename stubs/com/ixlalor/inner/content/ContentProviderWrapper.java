package com.ixlalor.inner.content;

import android.content.ContentProvider;
import android.net.Uri;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.content.ContentProviderWrapper: hands on to the
 * Android member of the same name.
 */
public class ContentProviderWrapper {
    public static Uri getUriWithoutUserId(Uri uri) {
        return ContentProvider.getUriWithoutUserId(uri);
    }
}
