package com.ixlalor.inner.config;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.config.ConfigGrabberWrapper. Android 15 has no
 * config service: a component's config is the JSON array text in the global setting
 * ixlalor_config_&lt;componentName&gt;; none there, or no array, gives an empty array.
 */
public class ConfigGrabberWrapper {
    static final String SETTING_PREFIX = "ixlalor_config_";

    private final Context mContext;
    private final String mComponentName;

    public ConfigGrabberWrapper(Context context, String componentName) {
        mContext = context;
        mComponentName = componentName;
    }

    public JSONArray grabConfig() {
        String text = Settings.Global.getString(mContext.getContentResolver(),
                SETTING_PREFIX + mComponentName);
        try {
            return new JSONArray(text == null ? "[]" : text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
