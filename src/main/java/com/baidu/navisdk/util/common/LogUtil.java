/*
 * Both calls print at ERROR level, under the one tag, and only when LOGGABLE is true.
 */
package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * The SDK's plain log calls, under the tag "BNLog". {@link #LOGGABLE} is read once, when the class
 * loads: true when that tag may log at DEBUG level.
 */
public class LogUtil {
    private static final String TAG = "BNLog";

    /**
     * A setprop made after the class has loaded takes effect only in a new process.
     */
    public static final boolean LOGGABLE = Log.isLoggable(TAG, Log.DEBUG);

    public static void e(String tag, String msg) {
        if (LOGGABLE) {
            Log.e(TAG, tag + ": " + msg);
        }
    }

    public static void printException(String msg, Throwable error) {
        if (LOGGABLE) {
            Log.e(TAG, msg, error);
        }
    }
}
