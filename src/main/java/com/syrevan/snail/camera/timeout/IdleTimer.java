/*
 * Schedules a FinishAction 300 seconds ahead on a single daemon thread, starting in the
 * constructor; restart replaces the pending task, so the countdown begins again from each call.
 */
package com.syrevan.snail.camera.timeout;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 定时器：闲置 300 秒后结束 Activity
 */
public final class IdleTimer {

    private final Activity activity;
    private final ScheduledExecutorService executor;
    private ScheduledFuture<?> pendingTask = null;

    public IdleTimer(Activity activity) {
        this.activity = activity;
        executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        restart();
    }

    private void cancelPending() {
        if (pendingTask != null) {
            // Passing true interrupts the task if it is already running.
            pendingTask.cancel(true);
            pendingTask = null;
        }
    }

    public void restart() {
        cancelPending();
        pendingTask = executor.schedule(new FinishAction(activity), 300, TimeUnit.SECONDS);
    }

    public void stop() {
        cancelPending();
        // After shutdown the executor rejects new tasks, so restart throws
        // RejectedExecutionException once stop has run.
        executor.shutdown();
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Daemon threads do not keep the process from exiting.
            thread.setDaemon(true);
            return thread;
        }
    }
}
