package com.ixlalor.inner.media;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.SubscriptionManager;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.media.RingtoneManagerWrapper. Android 15 has no
 * ringtone per subscription: it keeps one ringtone for all of them, so a valid subscription's
 * actual ringtone is Android's actual default ringtone, and an invalid one has none.
 */
public class RingtoneManagerWrapper {
    public static Uri getActualRingtoneUriBySubId(Context context, int subId) {
        if (!SubscriptionManager.isValidSubscriptionId(subId)) {
            return null;
        }
        return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
    }
}
