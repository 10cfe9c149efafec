/*
 * Plain guidance state for the small screen: on entry it asks the UI context's view-angle
 * controller, if one exists, to update the view angle for the current orientation.
 */
package com.baidu.navisdk.pronavi.smallscreen.state

import com.baidu.navisdk.framework.statemachine.State
import com.baidu.navisdk.framework.statemachine.StateTransitionListener
import com.baidu.navisdk.pronavi.smallscreen.uiframe.SmallScreenUiParams
import com.baidu.navisdk.pronavi.statemachine.RGUiState
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.pronavi.viewangle.ViewAngleController

class SimpleGuideState(uiFrame: RGUiFrame<SmallScreenUiParams>
) : RGUiState<SmallScreenUiParams>(uiFrame) {
    override fun onEnter( from: State?, to: State?, listener: StateTransitionListener?
    ) {
        super.onEnter(from, to, listener)
        val viewAngle: ViewAngleController? = uiContext.getViewAngleController()
        // The orientation comes from SmallScreenUiParams.getOrientation, which falls back to
        // landscape. With no controller, the update is skipped.
        viewAngle?.updateViewAngle(uiContext.getOrientation(), 1, uiContext, null)
    }

    override fun getStateName(): String {
        return "SimpleGuide"
    }
}
