/*
 * Decides whether an exit button is shown and what a click does: it leaves the dynamic layer state
 * if that layer is present, restores the fixed button outside full screen, notifies the bottom
 * component with event 5005, and then reports navigation exit to the listener.
 */
package com.baidu.navisdk.pronavi.icar.ui.buttoncollect.btnlogic

import android.view.View
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.BaseButtonLogic
import com.baidu.navisdk.pronavi.ui.buttoncollect.fixed.FixedButton
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM

class ExitLayerButtonLogic : BaseButtonLogic() {

    override fun isVisible(uiContext: UiContext?): Boolean {
        // A null context counts as no panel showing.
        return uiContext?.isShowingPanel() != true && BNSettingManager.isSettingButtonVisible()
    }

    override fun onButtonClick(uiContext: UiContext, view: View, obj: Any?): Boolean {
        if (uiContext.hasLayer("DynamicLayer")) {
            RouteGuideFSM.getInstance().run("退出动态图层状态")
        }
        if (!uiContext.isFullScreen()) {
            uiContext.getButton(FixedButton::class.java)?.let {
                it.setVisible(true)
            }
        }
        uiContext.getComponentManager().getComponent(
            "RGNewBottomComponent"
        ).sendEvent(5005).dispatch()

        // Navigation exit is reported last, after the layer and button cleanup.
        uiContext.getNaviListener()?.onNaviExit()
        return true
    }
}
