/*
 * Reacts to route-switch results from the view model by announcing them with text-to-speech,
 * showing a notification and recording user-operation statistics. observeSwitchRouteData
 * subscribes to the live data. handleSwitchRouteData drops results while route calculation has not
 * succeeded, and otherwise branches on whether the switch came from a manual action or from voice.
 * showRouteSwitchNotification shows the notification with a default icon, which
 * RouteSwitchIconTarget later replaces with the downloaded image.
 */
package com.baidu.navisdk.pronavi.ui.switchroute

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.baidu.navisdk.behavrules.event.BehavEvent
import com.baidu.navisdk.behavrules.event.WeakFastRouteEvent
import com.baidu.navisdk.behavrules.util.EventBus
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.imageloader.ImageLoader
import com.baidu.navisdk.imageloader.target.ImageLoaderCustomTarget
import com.baidu.navisdk.module.asr.busi.AsrBusinessManager
import com.baidu.navisdk.pronavi.data.RouteSwitchData
import com.baidu.navisdk.pronavi.data.vm.RouteSwitchViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.asr.instruction.AsrInstructionManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapSubviewNotification
import com.baidu.navisdk.ui.routeguide.model.RouteGuideSettings
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.NavToastManager
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

/**
 * 处理切换路线数据：播报语音并展示切换结果通知
 */
class RGSwitchRouteComponent(context: UiContext) :
    RGUiModuleGroup<UiContext>(context) {

    // 监听切换路线数据
    override fun observeSwitchRouteData() {
        super.observeSwitchRouteData()
        val vm = context.getViewModel(RouteSwitchViewModel::class.java)
        // Observes with this module as lifecycle owner; null emissions are ignored.
        vm?.getSwitchRouteData()?.observe(this) { switchRouteData: RouteSwitchData? ->
            switchRouteData?.let {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(
                        tag,
                        "switchRouteData = $it"
                    )
                }
                handleSwitchRouteData(it)
            }
        }
    }

    private fun handleSwitchRouteData(routeData: RouteSwitchData) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(
                tag,
                "handleSwitchRouteData: hasCalcRouteOk = ${RouteGuideManager.getInstance().hasCalcRouteOk()}"
            )
        }
        // Without a successful route calculation, toast 502 is cancelled and removed, and nothing
        // is announced, shown or counted.
        if (!RouteGuideManager.getInstance().hasCalcRouteOk()) {
            NavToastManager.getInstance().cancelToast(502)
            NavToastManager.getInstance().removeToast(502)
            return
        }
        // Trigger type 1 is the manual path; every other value takes the voice path below.
        if (routeData.getTriggerType() == 1) { //手操
            // Sub type 0 records op value "1", and sub types 1 and 2 record "2"; any other sub
            // type records nothing.
            if (routeData.getSubType() == 0) {
                UserOpStatistics.getInstance().addOp(
                    "",
                    null,
                    "1",
                    null
                )
            } else if (routeData.getSubType() == 1 || routeData.getSubType() == 2) {
                UserOpStatistics.getInstance().addOp(
                    "", null,
                    "2", null
                )
            }
            if (!TextUtils.isEmpty(routeData.getTtsText())) {
                // Current speech is cut off unless the map mode asks to keep it; the empty string
                // is queued before the route text.
                if (!MapModeController.getInstance().shouldKeepTts()) {
                    TTSPlayerControl.stopVoiceTTSOutput()
                }
                TTSPlayerControl.playTTS("", 1)
                TTSPlayerControl.playTTS(routeData.getTtsText(), 1)
            }
            showRouteSwitchNotification(routeData)
        } else {        //语音
            // A pending voice instruction is recorded once, and its flag is then cleared so the
            // next switch does not count it again.
            val hasAsrInstruction = AsrInstructionManager.hasInstruction()
            if (hasAsrInstruction) {
                UserOpStatistics.getInstance().addOp(
                    "", AsrInstructionManager.getInstruction(),
                    "1", null
                )
                AsrInstructionManager.setHasInstruction(false);
            }
            showRouteSwitchNotification(routeData)
            // A pending answer from the voice assistant wins over the switch message. Its flag is
            // cleared first, and the recognition window is closed after a delay of 4000.
            if (AsrBusinessManager.getInstance().hasPendingTts()) {
                AsrBusinessManager.getInstance().setHasPendingTts(false)
                RouteGuideManager.getInstance().getAsrController().closeDelayed(4000) //关闭语音识别窗口
                TTSPlayerControl.playXDTTSText(AsrBusinessManager.getInstance().getPendingTts(), 1)
            } else {
                // Uses the built-in success string unless the data carries its own text.
                var tts = UiUtils.getString(R.string.asr_rg_switch_route_success)
                if (!TextUtils.isEmpty(routeData.getTtsText())) {
                    tts = routeData.getTtsText()
                }
                // The behavior events below are posted only in the non-XD branch; scene 0 posts
                // the multi-route event, scene 9 the weak-fast-route event, and other scenes post
                // nothing.
                if (RouteGuideSettings.getInstance().isXDTTSMode()) {
                    TTSPlayerControl.playXDTTSText(tts, 1)
                } else {
                    TTSPlayerControl.playTTS(tts, 1)
                    when (routeData.getSceneType()) {
                        0 -> {//普通切换多组方案
                            EventBus.getInstance().post(BehavEvent("asr_e_c_multi_route_switch"))
                        }
                        9 -> {
                            EventBus.getInstance().post(WeakFastRouteEvent("asr_e_s_weak_fast_route_yes"))
                        }
                    }
                }
            }
        }
    }

    private fun showRouteSwitchNotification(routeData: RouteSwitchData) {
        // An empty notification text is replaced with the default build-success string, which also
        // changes the passed data object.
        if (TextUtils.isEmpty(routeData.getNotificationText())) {
            routeData.setNotificationText(UiUtils.getString(R.string.nsdk_string_rg_rp_build_success))
        }
        // Status 1 counts as success, giving icon width 300 and statistics value "2"; any other
        // status gives width 100 and value "1".
        val success = routeData.getStatus() == 1
        val iconUrl = routeData.getIconUrl()
        val icoWidth = if (success) {
            300
        } else {
            100
        }
        // The notification is shown at once with the default icon. The image request for iconUrl
        // then swaps in the loaded image, with the same default drawable as placeholder.
        val notification = RouteGuideController.getInstance().getNotification(108)
        notification.setIconWidth(icoWidth)
            .setShowTime(10000)
            .setIcon(UiUtils.getDrawable(R.drawable.nsdk_notification_success))
            .setTitle(routeData.getNotificationText())
            .show()
        ImageLoader.with(context.getContext())
            .load(iconUrl)
            .placeHolder(UiUtils.getDrawable(R.drawable.nsdk_notification_success))
            .into(RouteSwitchIconTarget(notification))

        UserOpStatistics.getInstance().addOpValue(
            "", if (success) {
                "2"
            } else {
                "1"
            }
        )
    }

    class RouteSwitchIconTarget(private val subview: MapSubviewNotification) : ImageLoaderCustomTarget<Drawable>() {
        /**
         * A null result falls back to the default success icon, so the notification always keeps
         * an icon.
         */
        override fun onImageLoaderResourceReady(d: Drawable?) {
            if (d == null) {
                subview.setIcon(UiUtils.getDrawable(R.drawable.nsdk_notification_success))
            } else {
                subview.setIcon(d)
            }
        }
    }

    override fun getModuleName(): String {
        return "RGSwitchRouteComponent"
    }
}
