/*
 * Each status-bar setter writes only to the builder's extras and returns that same builder for
 * chaining, and calling a setter again replaces its earlier value. setChronometerBase stores a
 * long, setIntentOnStatusBar a Parcelable, and the rest store booleans or ints.
 */
package com.ixlalor.inner.app;

import android.app.Notification;
import android.content.Intent;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.NotificationWrapper. setFlag hands on to
 * Android's Notification.Builder.setFlag. Android 15 has no status-bar or chronometer-base
 * setters, so each of those keeps its value in the builder's extras under the setter's name, and
 * the built Notification carries it.
 */
public class NotificationWrapper {

    public static class BuilderWrapper {
        public static Notification.Builder setShowOnStatusBar(Notification.Builder builder, boolean show) {
            builder.getExtras().putBoolean("setShowOnStatusBar", show);
            return builder;
        }

        public static Notification.Builder setUsesChronometerOnStatusBar(Notification.Builder builder,
                boolean usesChronometerOnStatusBar) {
            builder.getExtras().putBoolean("setUsesChronometerOnStatusBar", usesChronometerOnStatusBar);
            return builder;
        }

        public static Notification.Builder setChronometerBase(Notification.Builder builder, long base) {
            builder.getExtras().putLong("setChronometerBase", base);
            return builder;
        }

        public static Notification.Builder setChronometerState(Notification.Builder builder, int state) {
            builder.getExtras().putInt("setChronometerState", state);
            return builder;
        }

        public static Notification.Builder setIconOnStatusBar(Notification.Builder builder, int icon) {
            builder.getExtras().putInt("setIconOnStatusBar", icon);
            return builder;
        }

        public static Notification.Builder setTextOnStatusBar(Notification.Builder builder, int text) {
            builder.getExtras().putInt("setTextOnStatusBar", text);
            return builder;
        }

        public static Notification.Builder setBackgroundColorOnStatusBar(Notification.Builder builder, int color) {
            builder.getExtras().putInt("setBackgroundColorOnStatusBar", color);
            return builder;
        }

        public static Notification.Builder setPriorityOnStatusBar(Notification.Builder builder, int priority) {
            builder.getExtras().putInt("setPriorityOnStatusBar", priority);
            return builder;
        }

        public static Notification.Builder setIntentOnStatusBar(Notification.Builder builder, Intent intent) {
            builder.getExtras().putParcelable("setIntentOnStatusBar", intent);
            return builder;
        }

        public static Notification.Builder setFlag(Notification.Builder builder, int mask, boolean value) {
            return builder.setFlag(mask, value);
        }
    }
}
