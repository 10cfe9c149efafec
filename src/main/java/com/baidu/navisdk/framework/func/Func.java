/*
 * Each stage method takes the shared lock before calling its hooks, so two stages never overlap
 * even across threads. The running flag is volatile, so isRunning can read it without the lock.
 */
package com.baidu.navisdk.framework.func;

import android.os.Trace;

/**
 * A unit of navigation logic with a lifecycle, run in a context C: created (registered), started,
 * resumed, paused, stopped and destroyed (reset). The hooks run under {@link #lock};
 * {@link #isRunning()} is true from start until stop.
 */
public abstract class Func<C> {
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;
    protected final String name;
    protected final Object lock = new Object();
    protected C context;
    private volatile boolean running;

    protected Func(C context) {
        this.context = context;
        // getName runs here, before a subclass's own fields are set, so it must not depend on
        // them.
        this.name = getName();
    }

    public abstract String getName();

    public boolean isRunning() {
        return running;
    }

    protected void create() {
        synchronized (lock) {
            onRegister();
            // onRegister always runs before onCreate.
            onCreate();
        }
    }

    protected void start() {
        synchronized (lock) {
            // Set before onStart, so the hook already sees the func as running.
            running = true;
            onStart();
        }
    }

    protected void resume() {
        synchronized (lock) {
            onResume();
        }
    }

    protected void pause() {
        synchronized (lock) {
            onPause();
        }
    }

    protected void stop() {
        synchronized (lock) {
            onStop();
            // Cleared only after onStop returns.
            running = false;
        }
    }

    protected void destroy() {
        synchronized (lock) {
            onDestroy();
            // onReset runs after onDestroy.
            onReset();
        }
    }

    protected abstract void onCreate();

    protected abstract void onStart();

    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onStop();

    protected abstract void onDestroy();

    protected void onRegister() {
    }

    protected void onReset() {
    }

    /** Marks the start of a lifecycle stage in the system trace. */
    protected void traceStart(String stage) {
        // For a subclass MyFunc and stage "start", the section is named "MyFunc:start".
        Trace.beginSection(TAG + ":" + stage);
    }

    protected void traceEnd(String stage) {
        // The stage is ignored here. endSection closes the innermost open section of the calling
        // thread, so each call must pair with a traceStart on that same thread.
        Trace.endSection();
    }
}
