/*
 * All callers share one stored time, so a tap on one button just after a tap on another also
 * counts as fast.
 */
package com.baidu.navisdk.ui.util;

import android.os.SystemClock;

/** Tells a second click that comes too soon after the first, so it can be ignored. */
public class ClickUtils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    /** True when the previous call was less than 500 ms ago; every call counts as a click. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The time is 0 only before the first call, so the first click is never fast; calls at
        // 1000 and 1300 ms give true, and a call at 1900 ms then gives false.
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}
