package com.ixlalor.inner.widget;

import android.widget.TextClock;

/**
 * Stand-in for the ROM's wrapper com.ixlalor.inner.widget.TextClockWrapper: hands on to Android's
 * hidden TextClock.getFormat().
 */
public class TextClockWrapper {
    public static CharSequence getFormat(TextClock clock) {
        return clock.getFormat();
    }
}
