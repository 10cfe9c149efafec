/*
 * Timed browse state for the small screen. Entering starts a 10-second countdown, and each map
 * gesture restarts it. When the countdown runs out, the worker sends a browse-exit message (4098)
 * through the UI context, and leaving the state cancels any pending exit. Setting and clearing the
 * browse flag comes from SmallScreenBaseState.
 */
package com.baidu.navisdk.pronavi.smallscreen.state

import android.os.Message
import com.baidu.navisdk.framework.statemachine.State
import com.baidu.navisdk.framework.statemachine.StateTransitionListener
import com.baidu.navisdk.pronavi.smallscreen.uiframe.SmallScreenUiParams
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.worker.lite.LiteWorker
import com.baidu.navisdk.util.worker.lite.WorkerTask

class BrowseState(uiFrame: RGUiFrame<SmallScreenUiParams>
) : SmallScreenBaseState<SmallScreenUiParams>(uiFrame) {
    /**
     * The same task instance is both posted and cancelled, so LiteWorker.cancel can find the
     * pending post.
     */
    private val exitBrowseRunnable: WorkerTask = object : WorkerTask("ssExitBrowseRunnable") {
        override fun run() {
            val logModule = LogModule.PRO_NAV
            if (logModule.isLoggable()) {
                logModule.log("BNWorkerCenter", "exitBrowseRunnable: ")
            }
            // browse exit
            uiContext.sendMessage(4098)
        }
    }

    private fun cancelCountDown() {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.log(getStateName(), "cancelCountDown: ")
        }
        LiteWorker.cancel(exitBrowseRunnable)
    }

    private fun startCountDown() {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.log(getStateName(), "startCountDown: ")
        }
        // Cancelling first drops any exit already queued, so a gesture at second 7 moves the
        // deadline to 10000 ms from now rather than leaving the old one in place.
        cancelCountDown()
        LiteWorker.postDelayed(exitBrowseRunnable, 10000)
    }

    override fun processMessage(message: Message?): Boolean {
        when (message?.what ?: 0) {
            // map gesture
            4096 -> {
                // Gestures are consumed here and not handed to the parent while browsing.
                startCountDown()
                return true
            }
        }
        return super.processMessage(message)
    }

    override fun onEnter( from: State?, to: State?, listener: StateTransitionListener?
    ) {
        super.onEnter(from, to, listener)
        startCountDown()
    }

    override fun getStateName(): String {
        return "Browse"
    }

    override fun onExit( from: State?, to: State?, listener: StateTransitionListener?
    ) {
        super.onExit(from, to, listener)
        // Cancelling on exit stops a queued countdown from sending 4098 after the state has been
        // left.
        cancelCountDown()
    }
}
