package com.ixlalor.inner.config;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import org.json.JSONArray;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.config.ConfigObserverWrapper: once registered,
 * it watches the component's config setting (see ConfigGrabberWrapper) and, when Android reports
 * a change on the handler, hands the component's config to the updater.
 */
public class ConfigObserverWrapper extends ContentObserver {
    private final Context mContext;
    private final ConfigUpdaterWrapper mUpdater;
    private final String mComponentName;

    public interface ConfigUpdaterWrapper {
        void updateConfig(JSONArray configArray);
    }

    public ConfigObserverWrapper(Context context, Handler handler, ConfigUpdaterWrapper updater,
            String componentName) {
        super(handler);
        mContext = context;
        mUpdater = updater;
        mComponentName = componentName;
    }

    public void register() {
        mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor(
                ConfigGrabberWrapper.SETTING_PREFIX + mComponentName), false, this);
    }

    public void unregister() {
        mContext.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        mUpdater.updateConfig(new ConfigGrabberWrapper(mContext, mComponentName).grabConfig());
    }
}
