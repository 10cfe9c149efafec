package com.baidu.navisdk.framework;

import android.content.Context;

/**
 * Gives the SDK the application it runs in. The application is the one Android's ActivityThread
 * holds for this process, so it is there once the process has started.
 */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    /** The application context, or null before the application exists. */
    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
