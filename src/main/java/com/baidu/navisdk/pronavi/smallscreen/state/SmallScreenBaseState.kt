/*
 * Base for small-screen states that count as browsing. Entering sets the route guider's browse
 * status to true and tells the control center that browsing has begun. Exiting sets the status
 * back to false.
 */
package com.baidu.navisdk.pronavi.smallscreen.state

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.framework.statemachine.State
import com.baidu.navisdk.framework.statemachine.StateTransitionListener
import com.baidu.navisdk.pronavi.statemachine.RGUiState
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.RGControlCenter

abstract class SmallScreenBaseState<C : UiContext> ( uiFrame: RGUiFrame<C>
) : RGUiState<C>(uiFrame) {

    override fun onEnter( from: State?, to: State?, listener: StateTransitionListener?) {
        super.onEnter(from, to, listener)
        // The parent's onEnter runs first, then the browse flag is set, then the control center is
        // notified.
        BNRouteGuider.getInstance().setBrowseStatus(true)
        RGControlCenter.getInstance().onEnterBrowse()
    }

    override fun onExit( from: State?, to: State?, listener: StateTransitionListener?
    ) {
        super.onExit(from, to, listener)
        // Exit only clears the flag; no matching control-center call is made.
        BNRouteGuider.getInstance().setBrowseStatus(false)
    }
}
