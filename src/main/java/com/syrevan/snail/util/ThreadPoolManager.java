/*
 * Provides one process-wide executor of ten threads, created on the first getInstance call, for
 * running Runnables in the background.
 */
package com.syrevan.snail.util;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        // Ten core and ten maximum threads with a SynchronousQueue, which holds no tasks. A task
        // submitted while all ten are busy is rejected with RejectedExecutionException by the
        // default policy. Core threads do not time out by default, so the 5-second keep-alive has
        // no effect.
        executor = new ThreadPoolExecutor(
                10, 10, 5, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    }

    public static ThreadPoolManager getInstance() {
        return ThreadPoolHolder.instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * The holder class is initialized by the JVM on the first getInstance call, which makes
     * creating the single instance thread-safe without a lock.
     */
    private static class ThreadPoolHolder {
        private static final ThreadPoolManager instance = new ThreadPoolManager();
    }
}
