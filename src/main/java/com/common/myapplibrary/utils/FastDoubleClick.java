package com.common.myapplibrary.utils;

import android.os.SystemClock;

/**
 * Click guard: isClickAllowed() is true when the click may proceed, i.e. at least INTERVAL ms
 * after the last accepted one.
 */
public class FastDoubleClick {
    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    public static boolean isClickAllowed() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < INTERVAL) return false;
        lastClick = now;
        return true;
    }
}
