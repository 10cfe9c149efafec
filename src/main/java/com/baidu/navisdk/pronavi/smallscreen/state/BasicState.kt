/*
 * Shared message handling for the small-screen guidance states: a map gesture (4096) switches to
 * the state named "Browse" and a browse exit (4098) switches to "SimpleGuide". Either way, the
 * message is then still passed to the parent handler.
 */
package com.baidu.navisdk.pronavi.smallscreen.state

import android.os.Message
import com.baidu.navisdk.pronavi.smallscreen.uiframe.SmallScreenUiParams
import com.baidu.navisdk.pronavi.statemachine.RGUiState
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame

class BasicState(uiFrame: RGUiFrame<SmallScreenUiParams>
) : RGUiState<SmallScreenUiParams>(uiFrame) {
    override fun processMessage(message: Message?): Boolean {
        // A null message becomes 0, which matches no branch, so it goes straight to the parent.
        when (message?.what ?: 0) {
            // map gesture
            4096 -> uiFrame.transitionTo(
                uiFrame.findState(
                    "Browse"
                )
            )

            // browse exit
            4098 -> uiFrame.transitionTo(
                uiFrame.findState("SimpleGuide")
            )
        }
        return super.processMessage(message)
    }

    override fun getStateName(): String {
        return "BasicState"
    }
}
