/*
 * Repeats a worker task at a fixed interval on LiteWorker until stopped. start submits the loop
 * wrapper after intervalMs and sets isLooping. Each loop run executes the wrapped task and then
 * resubmits itself, so runs are spaced by intervalMs plus the task's own run time. stop cancels
 * the pending submission and clears the flag. The wrapper checks the flag before running, so a run
 * that fires after stop does nothing and does not reschedule.
 */
package com.baidu.navisdk.ui.routeguide.asr.viewmodel

import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

class PeriodicTaskRunner(val runnable: WorkerTask, private val intervalMs: Long) {

    private val taskName = runnable.taskName
    /**
     * The wrapper carries the caller's task name, and it is the object both submitted and
     * cancelled, so cancel targets the pending loop.
     */
    private val loopRunnable = object : WorkerTask(runnable.taskName) {

        override fun run() {
            if (isLooping) {
                this@PeriodicTaskRunner.runnable.run()
                scheduleNext()
            }
        }
    }

    /**
     * Volatile so that a flag written by start or stop is seen when the loop body runs on another
     * thread.
     */
    @Volatile
    private var isLooping = false

    private fun scheduleNext() {
        if (LogModule.WORKER_CENTER.isEnabled()) {
            LogModule.WORKER_CENTER.log(
                taskName,
                "loop"
            )
        }
        LiteWorker.submitDelayed(loopRunnable, 10001, intervalMs)
    }

    fun start() {
        if (LogModule.WORKER_CENTER.isEnabled()) {
            LogModule.WORKER_CENTER.log(
                taskName,
                "start, isLooping = $isLooping"
            )
        }
        // A second start while looping returns early, so at most one loop is pending.
        if (isLooping) {
            if (LogModule.WORKER_CENTER.isEnabled()) {
                LogModule.WORKER_CENTER.log(
                    taskName,
                    "start, isLooping, return"
                )
            }
            return
        }
        LiteWorker.submitDelayed(loopRunnable, 10001, intervalMs)
        isLooping = true
    }

    fun stop() {
        if (LogModule.WORKER_CENTER.isEnabled()) {
            LogModule.WORKER_CENTER.log(
                taskName,
                "stop, isLooping = $isLooping"
            )
        }
        // A stop while not looping returns early without calling cancel.
        if (!isLooping) {
            if (LogModule.WORKER_CENTER.isEnabled()) {
                LogModule.WORKER_CENTER.log(
                    taskName,
                    "stop, noLooping, return"
                )
            }
            return
        }
        LiteWorker.cancel(loopRunnable)
        isLooping = false
    }
}
