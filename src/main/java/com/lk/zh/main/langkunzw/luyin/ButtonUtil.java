package com.lk.zh.main.langkunzw.luyin;

import android.os.SystemClock;

/**
 * Guards a button against a second tap that follows the first too closely.
 */
public class ButtonUtil {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;
    private static int lastViewId = -1;

    /**
     * True when the same view was tapped less than a second ago (the tap should be ignored).
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastViewId && lastClickTime > 0 && now - lastClickTime < MIN_INTERVAL;
        lastViewId = viewId;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
