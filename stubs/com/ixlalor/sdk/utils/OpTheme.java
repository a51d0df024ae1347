package com.ixlalor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ROM's com.ixlalor.sdk.utils.OpTheme. Android 15 has no such themes, so it keeps
 * which value of each category (e.g. a shape category -> circle) is enabled, in its context's
 * preferences: enableTheme sets each category's value, disableTheme clears a category whose
 * enabled value is the one given, and getEnabledThemes reads them back.
 */
public class OpTheme {
    private final SharedPreferences mEnabled;

    public OpTheme(Context context) {
        mEnabled = context.getSharedPreferences("op_theme", Context.MODE_PRIVATE);
    }

    public void enableTheme(HashMap<String, String> themes) {
        SharedPreferences.Editor editor = mEnabled.edit();
        for (Map.Entry<String, String> theme : themes.entrySet()) {
            editor.putString(theme.getKey(), theme.getValue());
        }
        editor.commit();
    }

    public void disableTheme(HashMap<String, String> themes) {
        SharedPreferences.Editor editor = mEnabled.edit();
        for (Map.Entry<String, String> theme : themes.entrySet()) {
            if (theme.getValue().equals(mEnabled.getString(theme.getKey(), null))) {
                editor.remove(theme.getKey());
            }
        }
        editor.commit();
    }

    public Map<String, String> getEnabledThemes() {
        return new HashMap<>((Map<String, String>) mEnabled.getAll());
    }
}
