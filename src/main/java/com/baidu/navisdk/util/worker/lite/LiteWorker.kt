/*
 * Tasks are posted to one Handler on one started thread, so they run in turn, in time order.
 */
package com.baidu.navisdk.util.worker.lite

import android.os.Handler
import android.os.HandlerThread

/** Runs the SDK's light background tasks, one at a time, on a worker thread. */
object LiteWorker {
    /**
     * The thread starts on the first call; lazy's default lock makes concurrent first calls share
     * one thread.
     */
    private val handler by lazy {
        val thread = HandlerThread("LiteWorker")
        thread.start()
        Handler(thread.looper)
    }

    /** Runs the task after the delay; the type says which kind of work it is, for the logs. */
    @JvmStatic
    fun submitDelayed(task: WorkerTask, type: Int, delayMs: Long) {
        // A delay of 0 runs the task as soon as the thread is free.
        handler.postDelayed(task, delayMs)
    }

    /** Runs the task after the delay, as [submitDelayed] does. */
    @JvmStatic
    fun postDelayed(task: WorkerTask, type: Int, delayMs: Long) {
        handler.postDelayed(task, delayMs)
    }

    /** Runs the task after the delay. */
    @JvmStatic
    fun postDelayed(task: WorkerTask, delayMs: Long) {
        handler.postDelayed(task, delayMs)
    }

    /** Removes the task if it has not run yet. */
    @JvmStatic
    fun cancelTask(task: WorkerTask) {
        cancel(task)
    }

    /** Removes the task if it has not run yet; null is no task. */
    @JvmStatic
    fun cancel(task: WorkerTask?) {
        if (task != null) {
            // Removes every pending post of this task; a run that has already started is not
            // stopped.
            handler.removeCallbacks(task)
        }
    }
}
