/*
 * Reacts to phone-to-car route sync results by showing a short toast or, for a new phone route or
 * a changed destination, a voice prompt plus an operable notification bubble. In onCreate it
 * observes bind data from PhoneCarBindViewModel, and each non-null item goes to handleBindData.
 * handleBindData picks a toast text or a bubble from the result type, the bind state and the
 * refresh type. Before the bubble appears the map leaves indoor parking or the enlarged map view.
 * Confirming, cancelling or operating the bubble clears or replans the service's cached route,
 * restores the navigation view and, for confirm or cancel, logs a statistic. Whether a bubble is
 * up is kept in one flag and reported through API code 50100.
 */
package com.baidu.navisdk.pronavi.icar.ui.phonebind

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.pronavi.data.vm.RgCommonViewModel
import com.baidu.navisdk.pronavi.icar.ui.phonebind.data.PhoneCarBindData
import com.baidu.navisdk.pronavi.icar.ui.phonebind.vm.PhoneCarBindViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RecyclableSubview
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel2
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.StatisticManager
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

import java.util.HashMap

class RGPhoneCarBindComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    /**
     * Set to true only after the bubble passes the isAllowed check and is about to show. It is
     * cleared when the bubble hides through onOperableNotificationHide and in onReset, and execute
     * returns it for API code 50100.
     */
    private var operableNotificationShown = false  //标记可操作气泡是否显示

    /**
     * 退出室内停车态
     */
    private fun exitIndoorOrEnlargeState() {
        // Indoor parking takes priority: there only the indoor state is left, and the enlarged map
        // and full view are not touched. Elsewhere the enlarged map closes first, and the map then
        // enters full view flagged as chosen by the user.
        if (IndoorParkController.getInstance().isIndoorParkState) {
            IndoorParkController.getInstance().exitIndoorPark()
        } else {
            exitEnlargeMapState()
            context.getRouteGuideSubView().enterFullView(true)
            RouteGuideFSM.getInstance().setFullViewByUser(true)

        }
    }

    // 退出放大图状态
    private fun exitEnlargeMapState() {
        // Does nothing unless the enlarged map is showing. Otherwise it closes the view, feeds the
        // hide event to the state machine, stores enlarge state 0 and records user operation
        // 3.q.2, in that order.
        if (RouteGuideModel2.getInstance().isEnlargeMap) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.log(logTag, "exitEnlargeMapState: ")
            }
            RouteGuideManager.getInstance().closeEnlargeView()
            RouteGuideFSM.getInstance().run("收到放大图隐藏消息")
            RouteGuideModel2.getInstance().setEnlargeMapState(0)
            UserOpStatistics.getInstance().addOp("3.q.2")
        }
    }

    /**
     * 恢复路线同步之前的导航状态
     */
    private fun onClickNaviBtn() {
        // Runs when the bubble hides, to put the map view back. The indoor-park path leaves indoor
        // browsing, and the normal path toggles between full view and the car position.
        if (IndoorParkController.getInstance().isIndoorParkState) { //室内停车态
            onClickIndoorParkBtn();
        } else {
            onClickNormalNaviBtn()
        }
    }

    /**
     * 重置数据
     */
    private fun clearBindViewModel() {
        // A missing RgCommonViewModel skips the call. This runs on every hide and also from
        // onDismiss.
        val viewModel = context.getViewModel(RgCommonViewModel::class.java)
        viewModel?.setHandModeHidden(true)
    }

    /**
     * 室内点击事件
     */
    private fun onClickIndoorParkBtn(): Boolean {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(logTag, "onClickIndoorParkBtn: ")
        }
        // The state machine event runs only in the IndoorParkBrowse state, but exitBrowse is
        // called either way.
        if (context.checkState("IndoorParkBrowse")){
            RouteGuideFSM.getInstance().run("退出游览态")
        }
        IndoorParkController.getInstance().exitBrowse()
        return true
    }

    /**
     * 从进入导航前的状态恢复
     */
    private fun onClickNormalNaviBtn(): Boolean {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(
                logTag,
                "onClickNormalNaviBtn.onClick() -> getFullViewState = " + RouteGuideFlags.getInstance().isFullView()
            )
        }

        // Browse state and any enlarged map are left before the full-view flag is read.
        if (context.checkState("BrowseMap")) {
            RouteGuideFSM.getInstance().run("退出游览态")
        }
        exitEnlargeMapState()

        // 导航全览态
        val isFullView = RouteGuideFlags.getInstance().isFullView()
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(logTag, "onClicked: $isFullView")
        }

        val naviView = context.getRouteGuideSubView()
        // Showing the bubble outside indoor parking enters full view, so hiding it usually takes
        // this first branch. That branch changes the view state back to the car position and
        // clears the user full-view flag. With a null sub view neither branch changes anything,
        // and the listener is told only when a change was made.
        if (isFullView) {
            //返回自车位
            if (naviView != null) {
                naviView.changeViewState(3, 0, 0, null)
                RouteGuideFSM.getInstance().setFullViewByUser(false)
                if (context.naviListener != null) {
                    context.naviListener!!.onFullViewChanged(false)
                }
            }
        } else {
            // 进入全览
            val result = naviView?.enterFullView(true) ?: false
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.log(logTag, "onFullViewBtnClicked: $result")
            }
            // The controller, state machine and listener are updated only when enterFullView
            // reports success, so a failed call or a null view leaves them unchanged.
            if (result) {
                RouteGuideController.getInstance().enterFullView(0)
                RouteGuideFSM.getInstance().setFullViewByUser(true)
                if (context.naviListener != null) {
                    context.naviListener!!.onFullViewChanged(true)
                }

            }
        }
        return true
    }

    /**
     * 气泡隐藏
     */
    private fun onOperableNotificationHide() {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(logTag, "onOperableNotificationHide: ")
        }
        // The map view is restored while the shown flag is still true; only then is the flag
        // cleared and the view model reset.
        onClickNaviBtn()
        operableNotificationShown = false
        clearBindViewModel()
    }

    /**
     * 处理路线同步结果
     */
    private fun handleBindData(data: PhoneCarBindData) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(logTag + ":", "handleBindData: $data")
        }

        val toastLogText: String

        // The outer switch is on routeResultType and the inner one on bindState; any unlisted pair
        // returns with no feedback. Every branch that does not return must assign toastLogText,
        // which ends in one toast. Example: routeResultType 3 with bindState 19 gives 路线规划失败 as a
        // toast.
        when (data.routeResultType) {
            1 -> {
                when (data.bindState) {
                    17, 18 -> {
                        toastLogText = "正在为您同步手机端路线"
                    }

                    19 -> {
                        toastLogText = "路线规划中"
                    }

                    else -> {
                        return
                    }
                }
            }

            2 -> {
                when (data.bindState) {
                    17 -> {
                        // Only routeResultType 2 with bindState 17 gives voice and an operable
                        // bubble instead of a toast. Example: refreshType 2 gives the new-route
                        // title, the 切换路线 button and isSwitchRoute true. Any other refreshType
                        // puts curEndNodeName in the title and offers 切换终点.
                        val ttsText: String
                        val mainTitleText: String
                        val isSwitchRoute: Boolean
                        if (data.refreshType == 2) {
                            ttsText = "手机端有新的路线"
                            mainTitleText = "手机端有新路线，是否切换"
                            isSwitchRoute = true
                        } else {
                            mainTitleText = "手机端已更换终点为${data.curEndNodeName}"
                            isSwitchRoute = false
                            ttsText = "手机端已更改终点"
                        }
                        val confirmText = if (data.refreshType == 2) "切换路线" else "切换终点"

                        if (!TextUtils.isEmpty(ttsText)) {
                            TTSPlayerControl.playXDTTSText(ttsText, 1)
                        }
                        showSyncRouteOperableNotification(mainTitleText, confirmText, isSwitchRoute)
                        return
                    }

                    18 -> {
                        toastLogText = "已成功同步手机端路线"
                    }

                    19 -> {
                        // Here the pending bubble of type 144 is dismissed and no toast is shown.
                        NotificationStateManager.getInstance().dismiss(144)
                        return
                    }

                    else -> {
                        return
                    }
                }
            }

            3, 4 -> {
                when (data.bindState) {
                    17, 18 -> {
                        toastLogText = "同步手机端路线失败，请稍后重试"
                    }

                    19 -> {
                        toastLogText = "路线规划失败"
                    }

                    else -> {
                        return
                    }
                }
            }

            else -> {
                return
            }
        }
        showSyncRouteToast(toastLogText)
    }

    /**
     * 手机端有新路线显示的气泡
     */
    private fun showSyncRouteOperableNotification(
        mainTitleText: String,
        confirmText: String,
        isSwitchRoute: Boolean
    ) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(
                logTag,
                "showSyncRouteOperableNotification: mainTitleText = $mainTitleText, confirmText = $confirmText"
            )
        }
        // If notification type 144 is not allowed, the method returns before the flag is set or
        // any map state is left.
        val allowOperableNotificationShow =
            NotificationStateManager.getInstance()
                .isAllowed(144)// 是否允许提示音/可操作气泡显示
        if (!allowOperableNotificationShow) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.log(
                    logTag,
                    "showSyncRouteOperableNotification: allowOperableNotificationShow false"
                )
            }
            return
        }
        // The flag is set and the map states are left before the builder runs. The captured
        // isSwitchRoute is later passed to reportBindStatistic by the cancel and confirm paths.
        operableNotificationShown = true

        exitIndoorOrEnlargeState()
        // The bubble uses type 144, priority 100 and a 20 s duration, with no auto hide, a close
        // button and operable mode. Confirm clears the cached route, keeping the phone route,
        // while cancel rejects it and replans the cached one. Both cancel type 144, hide the
        // bubble and report.
        RouteGuideController.getInstance()
            .setType(144)
            .setPriority(100)
            .setDuration(20 * 1000)
            .setMainTitle(mainTitleText)
            .setConfirmText(confirmText)
            .setCancelText("取消")
            .setAutoHide(false)
            .setShowCloseButton(true)
            .setOperable(true)
            .setActionCallback(object : RecyclableSubview.ActionCallback {
                // Dismiss only resets the common view model.
                override fun onDismiss() {
                    clearBindViewModel()
                }

                override fun onOperate(extra: Bundle?) {
                    // The source is compared with the value RGPhoneCarBindService puts in the
                    // bundle when it shows type 144. Any other or missing source rejects the
                    // cached route before the bubble is hidden, and no statistic is reported on
                    // this path.
                    val sourceTag = extra?.get("source")
                    if (sourceTag != "new_route_from_phone") {
                        context.getService<RGPhoneCarBindService<*>>("RGPhoneCarBindService")
                            ?.rejectCachedRoute()
                    }
                    onOperableNotificationHide()
                }

                override fun onCancel() {
                    NotificationStateManager.getInstance()
                        .cancel(144)
                    context.getService<RGPhoneCarBindService<*>>("RGPhoneCarBindService")
                        ?.rejectCachedRoute()
                    onOperableNotificationHide()
                    // Cancel rejects, replanning the cached route with calcType 19, and logs
                    // click_confirm=false.
                    reportBindStatistic(false, isSwitchRoute)
                }

                override fun onConfirm() {
                    NotificationStateManager.getInstance()
                        .cancel(144)
                    context.getService<RGPhoneCarBindService<*>>("RGPhoneCarBindService")
                        ?.clearCachedRoute()
                    onOperableNotificationHide()
                    reportBindStatistic(true, isSwitchRoute)
                }
            })
            .setConfirmClickListener { view: View? ->
                NotificationStateManager.getInstance()
                    .cancel(144)
                // This listener takes over the confirm button click and behaves like onConfirm.
                context.getService<RGPhoneCarBindService<*>>("RGPhoneCarBindService")
                    ?.clearCachedRoute()
                onOperableNotificationHide()
                reportBindStatistic(true, isSwitchRoute)

            }
            .show()
    }

    /**
     * 同步结果埋点统计
     */
    private fun reportBindStatistic(clickConfirm: Boolean, switchRoute: Boolean) {
        // Each call logs one event named BNProNav.RouteSync with a fresh map of two booleans.
        // Example: confirming a destination change gives click_confirm true and switch_route
        // false.
        val eventMap = HashMap<String, Any>()
        eventMap["click_confirm"] = clickConfirm
        eventMap["switch_route"] = switchRoute
        StatisticManager.log(3, "BNProNav.RouteSync", eventMap)
    }

    /**
     * 显示气泡显示
     */
    private fun showSyncRouteToast(text: String) {
        // The toast shares type 144 with the bubble and uses priority 100 and a 3000 ms duration.
        RouteGuideController.getInstance()
            .setToastType(144)
            .setPriority(100)
            .setDuration(3000)
            .setText(text)
            .show()
    }

    override fun execute(api: ApiRequest): ApiResult? {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(logTag, "execute: $api")
        }
        // Only API code 50100 is answered here, with whether the bubble is shown; every other code
        // goes to the base class.
        when (api.apiCode) {
            50100 -> {
                return ApiResult.success().setData(operableNotificationShown)
            }
        }
        return super.execute(api)
    }

    override fun onReset() {
        super.onReset()
        // After the base reset the flag is cleared, so API 50100 reports false.
        operableNotificationShown = false
    }

    override fun getName(): String {
        return "RGPhoneCarBindComponent"
    }

    override fun onCreate() {
        super.onCreate()
        // The component is passed as lifecycle owner, so LiveData delivers updates only while it
        // is started or resumed and drops the observer when it is destroyed. Null values are
        // ignored, and a missing view model means nothing is observed.
        context.getViewModel(PhoneCarBindViewModel::class.java)?.let { viewModel ->
            viewModel.bindDataLiveData.observe(this@RGPhoneCarBindComponent) { data ->
                // 显示气泡同步结果
                data?.let {
                    handleBindData(it)
                }
            }
        }
    }
}
