/*
 * Supplies the column name for the raw times-contacted count: a fixed literal when
 * Utils.isWrapperSupport("10.14.0") is true, otherwise the framework field read reflectively,
 * once, at class initialization.
 */
package com.ixlalor.compat.provider;

import android.provider.ContactsContract;

import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.FieldReflection;

public class ContactsContractNative {


    public static class ContactsNative {
        public static String RAW_TIMES_CONTACTED;

        static {
            if (Utils.isWrapperSupport("10.14.0")) {
                RAW_TIMES_CONTACTED = "x_times_contacted";
            } else {
                // No SDK level is checked here; null is the receiver because the field is static.
                RAW_TIMES_CONTACTED = (String) FieldReflection.getField(
                        FieldReflection.findField(ContactsContract.Contacts.class,
                                "RAW_TIMES_CONTACTED", String.class),
                        null
                );
            }
        }

    }
}
