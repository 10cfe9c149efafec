/*
 * Decides whether the route-share button shows during navigation and handles its tap. Visibility
 * needs the travel-share switch on, a non-international and non-special mode, and an unroused UI
 * context; it then follows the button data, falling back to the flag from setEnabled. The display
 * statistic is recorded at most once per instance. A tap records a click, runs the action handler,
 * then opens sharing and posts a behaviour event unless the international check stops it.
 */
package com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.share

import android.view.View
import com.baidu.navisdk.behavrules.event.BehavEvent
import com.baidu.navisdk.behavrules.util.EventBus
import com.baidu.navisdk.framework.EngineCenter
import com.baidu.navisdk.function.FunctionSwitch
import com.baidu.navisdk.module.ModuleConfig
import com.baidu.navisdk.module.international.InternationalUtil
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic.BaseButtonLogic
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class ShareButtonLogic : BaseButtonLogic() {

    companion object {
        private const val SU_NAME = "11.0.2.1739"
        private const val EVENT_NAME = "asr_e_c_route_share"
        private const val VALUE_DISPLAY = "1"
        private const val VALUE_CLICK = "2"
    }

    /**
     * Fallback visibility, consulted only when button data is null or reports invisible.
     */
    private var enabled = false

    //展示统计只上报一次
    private var reported = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun checkVisibility(uiContext: UiContext?): Boolean {
        //全局开关
        if (!FunctionSwitch.FUNC_TRAVEL_SHARE.isEnabled()) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.printLog("RGShareBtnLogic", "visibility: isEnable not")
            }
            return false
        }
        //国际化判断
        if (InternationalUtil.isInternational() || EngineCenter.isSpecialMode()) {
            return false
        }
        //被唤醒的情况下，不展示分享入口
        if (uiContext?.isRoused() == true) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.printLog("RGShareBtnLogic", "visibility: isRoused")
            }
            return false
        }
        // Null button data counts as not visible here, so the result falls through to enabled.
        return if (getButtonData()?.isVisible() == true) {
            if (!reported) {
                reported = true
                //用户行为收集
                UserOpStatistics.getInstance().add(SU_NAME, VALUE_DISPLAY)
            }
            true
        } else {
            // With invisible data and enabled true, this returns true and reports display once;
            // with enabled false it returns false and reports nothing.
            if (enabled && !reported) {
                reported = true
                //用户行为收集
                UserOpStatistics.getInstance().add(SU_NAME, VALUE_DISPLAY)
            }
            enabled
        }
    }

    override fun onClick(uiContext: UiContext, view: View, data: Any?): Boolean {
        //用户行为收集
        UserOpStatistics.getInstance().add(SU_NAME, VALUE_CLICK)
        // Runs before the international check, so the handler fires even when sharing is not
        // started.
        uiContext.getActionHandler()?.handleAction()
        //国际化判断
        if (InternationalUtil.checkInternational(uiContext.getContext())) {
            return false
        }
        //分享项目跳转
        ModuleConfig.getInstance().startShare(RouteGuideManager.getInstance().getActivity(), 0, true)
        //发送行为规则事件
        EventBus.getInstance().post(BehavEvent(EVENT_NAME))
        return true
    }


}
