/*
 * Finds the process's application by reflection. Whenever getInstance is called, it registers
 * lifecycle callbacks on that application if it is not yet followed. The callbacks keep a list of
 * resumed activities in resume order, and getTopActivity returns the last entry. The list is
 * guarded by its own monitor, not the lock of follow(), because the callbacks and the readers can
 * run on different threads.
 */
package com.baidu.navisdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Gives the SDK the application it runs in and its activity on top. The application is the one
 * Android's ActivityThread holds for this process; from the first use on, the activities it
 * resumes and pauses are followed.
 */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    /**
     * Ordered with the oldest resume first; an activity that was already resumed before the first
     * getInstance call is missing until it resumes again.
     */
    private final ArrayList<Activity> resumed = new ArrayList<>();
    private Application followed;

    private ActivityHolder() {
    }

    /** Starts following the activities of the current application, once for each application. */
    private synchronized void follow() {
        Context context = getContext();
        // The identity check means callbacks are registered once per application; a null context
        // fails the instanceof test and nothing happens.
        if (context instanceof Application && context != followed) {
            followed = (Application) context;
            synchronized (resumed) {
                // Drops activities of the application that was followed before.
                resumed.clear();
            }
            followed.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    synchronized (resumed) {
                        resumed.remove(activity);
                        // Removing first moves a re-resumed activity to the end without a
                        // duplicate: after A, then B, then A resume, the list is [B, A] and A is
                        // on top.
                        resumed.add(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    synchronized (resumed) {
                        // If the top activity pauses, the one resumed before it becomes the top
                        // again.
                        resumed.remove(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static ActivityHolder getInstance() {
        // Runs the reflective lookup and the follow check on every call.
        INSTANCE.follow();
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

    /** The activity resumed last and not paused since, or null. */
    public Activity getTopActivity() {
        synchronized (resumed) {
            return resumed.isEmpty() ? null : resumed.get(resumed.size() - 1);
        }
    }
}
