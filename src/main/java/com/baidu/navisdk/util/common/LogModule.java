/*
 * Each channel's checks and logging calls go to android.util.Log with the channel's name as the
 * tag; the checks read the tag's level on every call.
 */
package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * The SDK's log channels. A channel is enabled when Android lets its tag (the channel name) log at
 * DEBUG level, e.g. after {@code adb shell setprop log.tag.PRO_NAV DEBUG}; disabled channels print
 * nothing, and callers check {@link #isEnabled()} before building a message.
 */
public enum LogModule {
    COMMON, COMMON_UI, PRO_NAV, ASR, ROUTE_RESULT, WORKER_CENTER, B4NAV, CAR_HOME, JARVIS;

    public boolean isEnabled() {
        return Log.isLoggable(name(), Log.DEBUG);
    }

    /**
     * This check and the next five answer exactly as isEnabled does.
     */
    public boolean isDebugEnabled() {
        return isEnabled();
    }

    public boolean isLoggable() {
        return isEnabled();
    }

    public boolean isDebug() {
        return isEnabled();
    }

    public boolean isD() {
        return isEnabled();
    }

    public boolean isOpen() {
        return isEnabled();
    }

    public boolean d() {
        return isEnabled();
    }

    public boolean isInfoEnabled() {
        // Android's default tag level is INFO, so this is true without any setprop, while the
        // DEBUG checks are false.
        return Log.isLoggable(name(), Log.INFO);
    }

    public void e(String tag, String msg) {
        if (isEnabled()) {
            // Printed at ERROR level but only when DEBUG is enabled, so a tag set to INFO prints
            // no errors here; the text reads "tag: msg".
            Log.e(name(), tag + ": " + msg);
        }
    }

    public void log(String tag, String msg) {
        if (isEnabled()) {
            Log.d(name(), tag + ": " + msg);
        }
    }

    public void logError(String tag, String msg) {
        e(tag, msg);
    }

    public void logError(String tag, Throwable error) {
        if (isEnabled()) {
            // Here the tag becomes the message, and the throwable's stack trace follows it.
            Log.e(name(), tag, error);
        }
    }

    public void d(String msg) {
        if (isEnabled()) {
            Log.d(name(), msg);
        }
    }

    public void info(String msg) {
        if (isInfoEnabled()) {
            Log.i(name(), msg);
        }
    }

    public void info(String tag, String msg) {
        if (isInfoEnabled()) {
            Log.i(name(), tag + ": " + msg);
        }
    }

    public void printLog(String msg) {
        d(msg);
    }

    public void printLog(String tag, String msg) {
        log(tag, msg);
    }

    public void printError(String msg) {
        if (isEnabled()) {
            // Unlike e, this adds no tag prefix.
            Log.e(name(), msg);
        }
    }
}
