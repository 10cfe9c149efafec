/*
 * Registered as lifecycle callbacks, one instance adds each activity when it is created and
 * removes it when it is destroyed; exit and reset both end every tracked activity, newest first.
 */
package com.syrevan.snail.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in creation order, so the app can close all of them at
 * once: on exit, and on a forced re-login.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Built on the first getInstance call; the method is synchronized, so only one instance is
     * made.
     */
    private static ActivityLifecycleTracker instance;

    /**
     * Only activities created after the tracker is registered with the Application are listed.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityLifecycleTracker() {
    }

    public static synchronized ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
        }
        return instance;
    }

    /**
     * Finishes every tracked activity, which leaves the app when the user refuses the agreement.
     */
    public void exitApp() {
        finishAll();
    }

    /**
     * Finishes every tracked activity, so a new login screen starts from an empty back stack.
     */
    public void reset() {
        finishAll();
    }

    private void finishAll() {
        // A copy, because finishing may call back into onActivityDestroyed and change the list.
        List<Activity> copy = new ArrayList<>(activities);
        // Emptying the list first means later destroy callbacks find nothing to remove, and an
        // activity created during the close is tracked afresh.
        activities.clear();
        // Walks back from the newest: for [Main, Login, Settings], Settings ends first, then
        // Login, then Main.
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            // An activity that is already finishing is left alone.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
