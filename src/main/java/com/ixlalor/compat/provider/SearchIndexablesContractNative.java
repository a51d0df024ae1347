/*
 * Holds fixed column positions for XML-resource rows of search-indexable results, set once when
 * the class is initialized.
 */
package com.ixlalor.compat.provider;

import android.os.Build;

import com.ixlalor.utils.Utils;

public class SearchIndexablesContractNative {

    public static int COLUMN_INDEX_XML_RES_CLASS_NAME;
    public static int COLUMN_INDEX_XML_RES_ICON_RESID;
    public static int COLUMN_INDEX_XML_RES_INTENT_ACTION;

    static {
        // Both branches assign the same numbers, so class name, icon res id and intent action are
        // columns 2, 3 and 4 on every device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
            COLUMN_INDEX_XML_RES_CLASS_NAME = 2;
            COLUMN_INDEX_XML_RES_ICON_RESID = 3;
            COLUMN_INDEX_XML_RES_INTENT_ACTION = 4;
        } else {
            COLUMN_INDEX_XML_RES_CLASS_NAME = 2;
            COLUMN_INDEX_XML_RES_ICON_RESID = 3;
            COLUMN_INDEX_XML_RES_INTENT_ACTION = 4;
        }
    }
}
