package com.dalrofen.www.app.util;

import android.os.SystemClock;

public class ClickUtil {

    private static final long MIN_INTERVAL = 500L;

    private static long lastClickTime;

    /**
     * True for a click within 500 ms of the last accepted one; such a click is not counted, so a
     * burst of taps lets the first one through.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
