/*
 * Holds the global screenshot notification id, fixed once at class load: 1 on Q and later with
 * wrapper support, otherwise 2036.
 */
package com.ixlalor.compat.messages.nano;

import android.os.Build;

import com.ixlalor.utils.Utils;

public class SystemMessageProtoNative {
    public static class SystemMessage{
        public static int NOTE_GLOBAL_SCREENSHOT;
        static {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()) {
				NOTE_GLOBAL_SCREENSHOT = 1;
			} else {
				NOTE_GLOBAL_SCREENSHOT = 2036;
			}
        }
    }
}
