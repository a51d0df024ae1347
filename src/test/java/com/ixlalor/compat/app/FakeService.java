/*
 * A recording InvocationHandler. as() wraps it in a typed proxy through the compat FakeService.
 * invoke stores each call's arguments under the method name and returns the answer set for that
 * name. Each nested shadow holds one static instance, so its maps persist across tests until a
 * test clears them. ShadowAm and ShadowAtm redirect getService() to their instance. ShadowWm only
 * holds the instance that a test installs as a binder service.
 */
package com.ixlalor.compat.app;

import android.app.ActivityManager;
import android.app.ActivityTaskManager;
import android.app.IActivityManager;
import android.app.IActivityTaskManager;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowActivityTaskManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * For tests, an Android system service's binder interface in place of Robolectric's empty one:
 * it keeps the arguments of each call by method name and answers from answers, else with the
 * type's default.
 */
public class FakeService implements InvocationHandler {
    /**
     * Only the latest arguments per method name are kept, so repeated or overloaded calls
     * overwrite each other. A no-argument call stores null.
     */
    public final Map<String, Object[]> calls = new HashMap<>();
    /**
     * A missing answer gives null, which the proxy turns into false or zero for primitive return
     * types.
     */
    public final Map<String, Object> answers = new HashMap<>();

    public <T> T as(Class<T> type) {
        return com.ixlalor.compat.FakeService.of(type, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        calls.put(method.getName(), args);
        return answers.get(method.getName());
    }

    /** ActivityManager.getService() gives activityManager's interface. */
    @Implements(ActivityManager.class)
    public static class ShadowAm extends ShadowActivityManager {
        public static final FakeService activityManager = new FakeService();

        @Implementation
        protected static IActivityManager getService() {
            // Each call returns a new proxy over the same handler, so all of them share one calls
            // and answers map.
            return activityManager.as(IActivityManager.class);
        }
    }

    /** ActivityTaskManager.getService() gives activityTaskManager's interface. */
    @Implements(value = ActivityTaskManager.class, isInAndroidSdk = false)
    public static class ShadowAtm extends ShadowActivityTaskManager {
        public static final FakeService activityTaskManager = new FakeService();

        @Implementation
        protected static IActivityTaskManager getService() {
            return activityTaskManager.as(IActivityTaskManager.class);
        }
    }

    /**
     * In place of Robolectric 4.18.1's own WallpaperManager shadow, whose methods name a class
     * that SDK 35 lacks: Android's WallpaperManager runs as it is, over the wallpaper service,
     * which a test sets to wallpaperManager's interface before the first WallpaperManager.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWm {
        /**
         * ShadowWm has no implemented methods, so WallpaperManager's own code runs, and this field
         * only holds the service that tests register.
         */
        public static final FakeService wallpaperManager = new FakeService();
    }
}
