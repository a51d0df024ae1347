/*
 * Connects app-switch observers between the compat and inner layers. registerAppSwitchObserver
 * wraps the caller's OnAppSwitchObserverNative in an inner OnAppSwitchObserverWrapper, which
 * re-wraps each enter and exit info before forwarding it. It stores the pair in a static map, then
 * registers the inner object. unregisterAppSwitchObserver uses that map to find the exact inner
 * object registered earlier, so both calls must go through this class with the same observer
 * reference.
 */
package com.ixlalor.compat.color.app;

import android.content.Context;

import com.ixlalor.inner.color.app.ColorAppEnterInfoWrapper;
import com.ixlalor.inner.color.app.ColorAppExitInfoWrapper;
import com.ixlalor.inner.color.app.ColorAppSwitchManagerWrapper;
import com.ixlalor.inner.color.app.ColorAppSwitchManagerWrapper.OnAppSwitchObserverWrapper;

import java.util.HashMap;

public class ColorAppSwitchManagerNative {
    private ColorAppSwitchManagerWrapper mColorAppSwitchManagerWrapper;

    /**
     * Static so that an observer registered through one instance can be unregistered through
     * another, since getInstance returns a fresh object on every call. Keys use the observer's
     * equals and hashCode. Registering the same observer twice replaces the earlier entry, and
     * only the latest inner wrapper can then be unregistered.
     */
    private static HashMap<OnAppSwitchObserverNative, OnAppSwitchObserverWrapper> sRegisteredWrapperMap
        = new HashMap<OnAppSwitchObserverNative, OnAppSwitchObserverWrapper>();

    private ColorAppSwitchManagerNative(ColorAppSwitchManagerWrapper colorAppSwitchManagerWrapper) {
        mColorAppSwitchManagerWrapper = colorAppSwitchManagerWrapper;
    }

    public static ColorAppSwitchManagerNative getInstance() {
        return new ColorAppSwitchManagerNative(ColorAppSwitchManagerWrapper.getInstance());
    }

    public interface OnAppSwitchObserverNative {
        void onAppEnter(ColorAppEnterInfoNative appEnterInfo);
        void onAppExit(ColorAppExitInfoNative appExitInfo);
        void onActivityEnter(ColorAppEnterInfoNative activityEnterInfo);
        void onActivityExit(ColorAppExitInfoNative activityExitInfo);
    }

    public boolean registerAppSwitchObserver(Context context, OnAppSwitchObserverNative observer,
        ColorAppSwitchConfigNative config) {
        OnAppSwitchObserverWrapper observerWrapper = new OnAppSwitchObserverWrapper() {
            @Override public void onAppEnter(ColorAppEnterInfoWrapper appEnterInfo) {
                observer.onAppEnter(new ColorAppEnterInfoNative(appEnterInfo));
            }
            @Override public void onAppExit(ColorAppExitInfoWrapper appExitInfo) {
                observer.onAppExit(new ColorAppExitInfoNative(appExitInfo));
            }
            @Override public void onActivityEnter(ColorAppEnterInfoWrapper activityEnterInfo) {
                observer.onActivityEnter(new ColorAppEnterInfoNative(activityEnterInfo));
            }
            @Override public void onActivityExit(ColorAppExitInfoWrapper activityExitInfo) {
                observer.onActivityExit(new ColorAppExitInfoNative(activityExitInfo));
            }
        };
        sRegisteredWrapperMap.put(observer, observerWrapper);
        return mColorAppSwitchManagerWrapper.registerAppSwitchObserver(context, observerWrapper,
            config.getWrapper());
    }

    public boolean unregisterAppSwitchObserver(Context context, OnAppSwitchObserverNative observer) {
        // Returns false without calling the inner manager when the observer was never registered
        // here or was already removed.
        if (sRegisteredWrapperMap.get(observer) != null) {
            return mColorAppSwitchManagerWrapper.unregisterAppSwitchObserver(context,
                    sRegisteredWrapperMap.remove(observer));
        }
        return false;
    }
}
