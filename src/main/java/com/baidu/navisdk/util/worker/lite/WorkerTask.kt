/*
 * A named Runnable; LiteWorker calls its run on the worker thread.
 */
package com.baidu.navisdk.util.worker.lite

/** A task for the [LiteWorker], named for its logs. */
abstract class WorkerTask(val taskName: String) : Runnable {
    abstract override fun run()
}
