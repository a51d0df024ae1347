package com.ixlalor.inner.app;

import android.app.StatusBarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.app.StatusBarManagerWrapper: collapsePanels,
 * disable and disable2 hand on to the Android members of the same name. Android 15 has no
 * passSystemUIEvent, so the events passed are kept in order.
 */
public class StatusBarManagerWrapper {
    private static final List<Integer> sSystemUIEvents = new ArrayList<>();

    public static void collapsePanels(StatusBarManager statusBarManager) {
        statusBarManager.collapsePanels();
    }

    public static void disable(StatusBarManager statusBarManager, int what) {
        statusBarManager.disable(what);
    }

    public static void disable2(StatusBarManager statusBarManager, int what) {
        statusBarManager.disable2(what);
    }

    public static void passSystemUIEvent(StatusBarManager statusBarManager, int event) {
        sSystemUIEvents.add(event);
    }

    /** The events passed so far, oldest first. */
    public static List<Integer> getSystemUIEvents() {
        return new ArrayList<>(sSystemUIEvents);
    }
}
