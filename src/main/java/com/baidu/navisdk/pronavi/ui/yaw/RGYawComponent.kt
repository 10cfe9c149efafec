/*
 * Turns yaw (off-route) updates from YawViewModel into guidance state changes, bubbles,
 * notifications and voice prompts. bindViewModel registers two observers: status codes go to
 * handleYawStatus, which updates shared singleton flags, and panel data of type 1 goes to
 * handleYawPanelData, which shows either a bridge bubble or a full notification. The class keeps
 * no fields of its own, so all state it reads or changes lives in those singletons. Nothing
 * happens until bindViewModel has run with a YawViewModel available.
 */
package com.baidu.navisdk.pronavi.ui.yaw

import android.text.TextUtils
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.model.modelfactory.ModelFactory
import com.baidu.navisdk.model.modelfactory.RoutePlanModel
import com.baidu.navisdk.pronavi.data.YawData
import com.baidu.navisdk.pronavi.data.vm.YawViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.MapModeManager
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.control.YawStatusController
import com.baidu.navisdk.ui.routeguide.module.convoy.ConvoyMode
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

/**
 * 脱航组件 1、主动脱航以及脱航中的提示 展示播报
 * 2、脱航成功
 */
class RGYawComponent(context: UiContext) : RGUiModuleGroup<UiContext>(context) {
    override fun getModuleName(): String {
        return "RGYawComponent"
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // With no YawViewModel in the context, neither observer is registered and the component
        // never reacts to yaw updates.
        val yawViewModel = context.getViewModel(YawViewModel::class.java) ?: return
        // Both observers pass this component as the owner, so updates arrive only while it is
        // active.
        yawViewModel.getYawPanelData().observe(this) {
            onYawTransPanelData(it)
        }

        yawViewModel.getYawStatus().observe(this) {
            onYawStatusChanged(it)
        }
    }

    private fun onYawStatusChanged(yawStatus: Int?) {
        if (yawStatus != null) {
            handleYawStatus(yawStatus)
        }
    }

    private fun onYawTransPanelData(data: YawData.YawPanelData?) {
        data ?: return
        // If a local message is reported for the value 2, the whole panel update is dropped rather
        // than deferred.
        val hasShowLocalMsg = NotificationStateManager.getInstance().isLocalMsgShowing(2)
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.error(
                tag,
                "yawTransPanelData : hasShowLocalMsg = $hasShowLocalMsg, data = $data"
            )
        }
        if (hasShowLocalMsg) {
            // 有其他的控制显示，脱航成功的 toast 不显示
            return
        }
        // Every type other than 1 is ignored.
        val notifyType = data.getType()
        // 1: 脱航成功
        if (notifyType == 1) {
            handleYawPanelData(data)
        }
    }

    // 处理脱航成功(65)/失败(66)状态
    private fun handleYawStatus(yawStatus: Int) {
        when (yawStatus) {
            65 -> {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.error(tag, "handleYawStatus : YAWING_SUCCESS")
                }
                MapModeManager.getInstance().updateView(10, true)
                RouteGuideController.getInstance().setYawFailed(false)
                // The statistic is recorded only when the yawing flag was actually set, so a
                // repeated success status does not count twice.
                if (RouteGuideManager.getInstance().isYawing()) {
                    RouteGuideManager.getInstance().setYawing(false)
                    UserOpStatistics.getInstance().addArgOp("3.6.4.1", null, "1", null)
                }
                // Yaw state and the rerouting flag are reset on every success, whether or not the
                // yawing flag was set.
                RouteGuideManager.getInstance().resetYawState()
                RouteGuideController.getInstance().setRerouting(false)
                // The pending convoy flag is cleared before the call, so the settings action runs
                // once per pending request.
                if (BNRoutePlaner.getInstance().isInConvoy() && ConvoyMode.isPending) {
                    ConvoyMode.isPending = false
                    context.getUiModuleManager().getModule("RGSettingPageComponent").createCall(10001)
                        .call()
                }

            }

            // Failure keeps the yawing flag on and marks the failure; rerouting is cleared in both
            // branches, and any other status is ignored.
            66 -> {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.error(tag, "handleYawStatus : YAWING_FAILED")
                }
                RouteGuideManager.getInstance().setYawing(true)
                RouteGuideController.getInstance().setRerouting(false)
                RouteGuideController.getInstance().setYawFailed(true)
            }
        }
    }

    private fun handleYawPanelData(data: YawData.YawPanelData) {
        // While suppressed, no bubble, notification or voice prompt is produced for this panel
        // data.
        if (RouteGuideController.getInstance().isYawPanelSuppressed()){
            return
        }
        // 脱出桥上/桥下，显示脱出桥上/桥下的气泡
        val routePlanModel =
            ModelFactory.getInstance().getModel("RoutePlanModel") as RoutePlanModel

        // A bridge bubble needs both a true judge flag and state 3 or 4; for example, true with
        // state 4 picks the under-bridge text and stores 4. Any other pair falls through to the
        // notification and returns, so notiMsg is always set when showMessage runs.
        val isUp: Boolean = routePlanModel.hasOverBridgeJudge()
        val onBridgeState: Int = routePlanModel.getOverBridgeState()
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.error(
                "handleYawPanelData high,$isUp, state:$onBridgeState"
            )
        }
        var notiMsg: String
        // 3: 桥上, 4: 桥下
        if (isUp && onBridgeState == 3) {
            UserOpStatistics.getInstance().addOp("3.6.4.2")
            notiMsg = UiUtils.getString(R.string.nsdk_yawing_success_on_bridge)
            YawStatusController.getInstance().setOverBridgeState(3)
        } else if (isUp && onBridgeState == 4) {
            UserOpStatistics.getInstance().addOp("3.6.4.3")
            notiMsg = UiUtils.getString(R.string.nsdk_yawing_success_under_bridge)
            YawStatusController.getInstance().setOverBridgeState(4)
        } else {
            showYawNotification(data)
            return
        }
        NotificationStateManager.getInstance().showMessage(notiMsg, true)
    }

    private fun showYawNotification(mInfo: YawData.YawPanelData) {
        // Refresh type 1 selects the refreshable form: priority 300 with the yaw icon; anything
        // else gives priority 100 with the success icon.
        val isSupportRefresh = mInfo.getInfo().getRefreshType() == 1
        var titleProtect = mInfo.getInfo().getTitle()
        var subtitle = mInfo.getInfo().getSubTitle()
        var tts = mInfo.getInfo().getTts()
        val notificationType = if (isSupportRefresh) 300 else 100
        val icon = UiUtils.getDrawable(
            if (isSupportRefresh) R.drawable.nsdk_notification_yaw else R.drawable.nsdk_notification_success
        )
        // The supplied title is kept only in refresh mode and when non-empty; otherwise the
        // default success text is used. The voice text follows the same rule, while the subtitle
        // is passed through unchanged in both modes.
        if (TextUtils.isEmpty(titleProtect) || !isSupportRefresh) {
            titleProtect = UiUtils.getString(R.string.nsdk_route_result_yawing_success)
        }
        if (TextUtils.isEmpty(tts) || !isSupportRefresh) {
            tts = UiUtils.getString(R.string.nsdk_route_result_yawing_success)
        }
        // TTS播报刷新文案
        TTSPlayerControl.playTTS(tts, 1)
        val notification = RouteGuideController.getInstance().newNotification(112)
            .setPriority(notificationType).setIcon(icon).setTitle(
                titleProtect
            ).setSubTitle(subtitle)
        // 展示时长单位为秒，转换为毫秒
        notification.setAutoHideTime(mInfo.getInfo().getShowTime() * 1000)
        notification.show()
        // The second argument records the mode: "2" for refresh, "1" otherwise.
        UserOpStatistics.getInstance().addArgOp(if (isSupportRefresh) "11.0.19.1702" else "11.0.19.1702", if (isSupportRefresh) "2" else "1")
    }
}
