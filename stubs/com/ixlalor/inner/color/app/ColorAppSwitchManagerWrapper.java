/*
 * One shared instance keeps a Forwarder per observer and registers it with the application
 * context's lifecycle callbacks, so an observer sees only this process's activities. A Forwarder
 * remembers the last paused activity and the package in front. On a resume it first reports the
 * paused activity's exit, then the enters, and package events fire only when the package changes.
 * An event is sent only for names listed in the config under the matching type.
 */
package com.ixlalor.inner.color.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.color.app.ColorAppSwitchManagerWrapper. An
 * observer is told of the switches that Android reports to the application's activity lifecycle
 * callbacks: an activity or app enters when it resumes, and exits when another activity resumes
 * after it paused, or when it stops with none resumed.
 */
public class ColorAppSwitchManagerWrapper {
    private static final ColorAppSwitchManagerWrapper sInstance = new ColorAppSwitchManagerWrapper();

    private final Map<OnAppSwitchObserverWrapper, Forwarder> mRegistered = new HashMap<>();

    public interface OnAppSwitchObserverWrapper {
        void onAppEnter(ColorAppEnterInfoWrapper appEnterInfo);
        void onAppExit(ColorAppExitInfoWrapper appExitInfo);
        void onActivityEnter(ColorAppEnterInfoWrapper activityEnterInfo);
        void onActivityExit(ColorAppExitInfoWrapper activityExitInfo);
    }

    public static ColorAppSwitchManagerWrapper getInstance() {
        return sInstance;
    }

    /** False when the observer is registered already. */
    public synchronized boolean registerAppSwitchObserver(Context context,
            OnAppSwitchObserverWrapper observer, ColorAppSwitchConfigWrapper config) {
        if (mRegistered.containsKey(observer)) {
            return false;
        }
        Forwarder forwarder = new Forwarder(observer, config);
        mRegistered.put(observer, forwarder);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(forwarder);
        return true;
    }

    /** False when the observer is not registered. */
    public synchronized boolean unregisterAppSwitchObserver(Context context,
            OnAppSwitchObserverWrapper observer) {
        Forwarder forwarder = mRegistered.remove(observer);
        if (forwarder == null) {
            return false;
        }
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(forwarder);
        return true;
    }

    private static class Forwarder implements Application.ActivityLifecycleCallbacks {
        private final OnAppSwitchObserverWrapper mObserver;
        private final ColorAppSwitchConfigWrapper mConfig;
        private Activity mPaused;
        private String mFrontPackage;

        Forwarder(OnAppSwitchObserverWrapper observer, ColorAppSwitchConfigWrapper config) {
            mObserver = observer;
            mConfig = config;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            String pkg = activity.getPackageName();
            String name = activity.getComponentName().getClassName();
            if (mPaused != null) {
                exit(mPaused, pkg);
            }
            if (mConfig.contains(ColorAppSwitchConfigWrapper.TYPE_ACTIVITY, name)) {
                mObserver.onActivityEnter(new ColorAppEnterInfoWrapper(name));
            }
            if (!pkg.equals(mFrontPackage) && mConfig.contains(ColorAppSwitchConfigWrapper.TYPE_PACKAGE, pkg)) {
                mObserver.onAppEnter(new ColorAppEnterInfoWrapper(pkg));
            }
            mFrontPackage = pkg;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mPaused = activity;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == mPaused) {
                exit(activity, null);
                mFrontPackage = null;
            }
        }

        private void exit(Activity activity, String resumingPackage) {
            mPaused = null;
            String pkg = activity.getPackageName();
            String name = activity.getComponentName().getClassName();
            if (mConfig.contains(ColorAppSwitchConfigWrapper.TYPE_ACTIVITY, name)) {
                mObserver.onActivityExit(new ColorAppExitInfoWrapper(name, resumingPackage));
            }
            if (!pkg.equals(resumingPackage) && mConfig.contains(ColorAppSwitchConfigWrapper.TYPE_PACKAGE, pkg)) {
                mObserver.onAppExit(new ColorAppExitInfoWrapper(pkg, resumingPackage));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
