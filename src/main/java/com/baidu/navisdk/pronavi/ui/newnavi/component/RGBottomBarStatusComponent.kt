/*
 * Hosts a bottom status view for the navigation page that is created on demand when API code 10103
 * supplies a root view group, and its listeners are attached at that point. Other API codes toggle
 * the container, report whether status or progress is showing, and drive a progress sequence.
 * LiveData from RGPageStateVm and ProNaviStateViewModel is forwarded to the view. The view's own
 * listeners write back into those view models, the bottom bar controller and the A/B test state.
 * Every view call goes through a nullable field, so updates that arrive before 10103 are skipped
 * rather than queued.
 */
package com.baidu.navisdk.pronavi.ui.newnavi.component

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.behavrules.event.BehavEvent
import com.baidu.navisdk.behavrules.util.EventBus
import com.baidu.navisdk.module.abtest.model.AbTestConfig
import com.baidu.navisdk.module.newguide.subviews.BottomStatusView
import com.baidu.navisdk.module.pronavi.ActionCallback
import com.baidu.navisdk.pronavi.data.BottomStatusData
import com.baidu.navisdk.pronavi.data.vm.BottomStatusViewModel
import com.baidu.navisdk.pronavi.data.vm.ProNaviStateViewModel
import com.baidu.navisdk.pronavi.data.vm.RGPageStateVm
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RecyclableSubview
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class RGBottomBarStatusComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    /**
     * Null until the first 10103 request; once set it is never replaced, so a root view group
     * passed by a later 10103 request is ignored.
     */
    private var statusView: BottomStatusView? = null

    override fun tag(): String {
        return "RGBottomBarStatusComponent"
    }

    override fun onCreate() {
        super.onCreate()
        // If no view exists yet this attaches nothing; getOrCreateStatusView runs it again right
        // after building the view.
        initStatusViewListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initStatusViewListeners() {
        // Cancel hides the bottom bar and pauses the A/B test only when its status is 1 or 2,
        // leaving any other status untouched.
        statusView?.setActionListener(object : BottomStatusView.StatusActionListener {
            override fun onCancel() {
                context.getBottomBarController().hide()
                if (AbTestConfig.getInstance().status == 1 ||
                    AbTestConfig.getInstance().status == 2
                ) {
                    AbTestConfig.getInstance().pause()
                }
            }

            override fun onShow() {
                context.getBottomBarController().show()
            }

            // Continue sends action 3 with zero arguments to the bottom bar controller, records a
            // user-op event, resumes the A/B test under the same status 1 or 2 rule, then posts
            // the multi-route continue behavior event.
            override fun onContinue() {
                context.getBottomBarController()
                    .sendAction(3, 0, 0, null)
                UserOpStatistics.getInstance().onEvent("3.s.5", null, null, "")
                if (AbTestConfig.getInstance().status == 1 ||
                    AbTestConfig.getInstance().status == 2
                ) {
                    AbTestConfig.getInstance().resume()
                }
                EventBus.getInstance().post(BehavEvent("asr_e_c_multi_route_continue"))
            }
        })

        statusView?.setVisibilityListener(object : BottomStatusView.StatusVisibilityListener {
            // Showing sends code 7006 to the RGNewQuitNaviComponent, marks the status visible in
            // page state and clears the temporary-hidden flag; hiding flips both flags and sends
            // nothing.
            override fun onShowStatusView() {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(logTag, "onShowStatusView: ")
                }
                context.getActionDispatcher().to("RGNewQuitNaviComponent").setCode(7006).send()
                context.getViewModel(RGPageStateVm::class.java)?.setStatusVisible(true)

                context.getViewModel(BottomStatusViewModel::class.java)?.setTempHidden(false)
            }

            override fun onHideStatusView() {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(logTag, "onHideStatusView: ")
                }
                context.getViewModel(RGPageStateVm::class.java)?.setStatusVisible(false)

                context.getViewModel(BottomStatusViewModel::class.java)?.setTempHidden(true)
            }
        })
    }

    /**
     * Observers are tied to this component's lifecycle. In this wiring, type drives status
     * visibility, visible drives the route switch, fullScreen drives temporary hiding and traffic
     * drives show and hide.
     */
    override fun initLiveData() {
        super.initLiveData()
        val rgPageStateVm = context.getViewModel(RGPageStateVm::class.java)
        rgPageStateVm?.topBarState?.observe(this) { value ->
            onTopBarStateChanged(value)
        }
        rgPageStateVm?.bottomVisible?.observe(this) { visible ->
            onStatusViewHidden(visible)
        }

        val viewModel = context.getViewModel(ProNaviStateViewModel::class.java)
        viewModel?.type?.observe(this) { value ->
            onStatusViewVisibilityChanged(value)
        }
        viewModel?.visible?.observe(this) { value ->
            onRouteSwitchChanged(value)
        }
        viewModel?.fullScreen?.observe(this) { value ->
            onTempHideChanged(value)
        }
        viewModel?.traffic?.observe(this) { value ->
            onStatusViewShowChanged(value)
        }
    }

    /**
     * Fed by the traffic LiveData: true shows the status view and false hides it.
     */
    private fun onStatusViewShowChanged(value: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "initLiveData: getStatusViewShowModel = $value")
        }
        if (value) {
            statusView?.show()
        } else {
            statusView?.hide()
        }
    }

    /**
     * Only an explicit false hides; true and null leave the view unchanged, so this path never
     * shows it.
     */
    private fun onStatusViewHidden(visible: Boolean?) {
        if (visible != null && !visible) {
            statusView?.hide()
        }
    }

    /**
     * Null top bar states are skipped, so the view keeps its last state.
     */
    private fun onTopBarStateChanged(value: Int?) {
        if (value != null) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(logTag, "initLiveData: getTopBarStateModel = $value")
            }
            statusView?.setTopBarState(value)
        }
    }

    /**
     * Fed by fullScreen: true calls onTempShow and false calls onTempHide.
     */
    private fun onTempHideChanged(value: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "initLiveData: getTempHideViewModel = $value")
        }
        if (value) {
            statusView?.onTempShow()
        } else {
            statusView?.onTempHide()
        }
    }

    /**
     * Null does nothing; true opens the multi-route switch path; false sets notification state
     * 143.
     */
    private fun onRouteSwitchChanged(value: Boolean?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "initLiveData: getRouteSwitchViewModel = $value")
        }
        value?.let {
            if (it) {
                showMultiRouteSwitch()
            } else {
                NotificationStateManager.getInstance().setState(143)
            }
        }
    }

    private fun onStatusViewVisibilityChanged(value: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "initLiveData: getStatusViewVisibleModel = $value")
        }
        statusView?.setStatusVisibility(value)
    }

    /**
     * Codes 10101 to 10107 are handled here and return null unless a result is built; any other
     * code goes to the base component.
     */
    override fun handleApi(api: ApiRequest): ApiResult? {
        when (api.code) {
            10101 -> {
                containerView.visibility = View.VISIBLE
                return null
            }

            10102 -> {
                containerView.visibility = View.GONE
                return null
            }

            10103 -> {
                // The cast throws if root_view_group is missing or is not a ViewGroup.
                val rootViewGroup = api.get("root_view_group") as ViewGroup
                val statusView = getOrCreateStatusView(rootViewGroup)
                return ApiResult.create().put("resultA", statusView)
            }

            10104 -> {
                // Hands back this component itself as the result.
                return ApiResult.create().setResult(this)
            }

            10105 -> {
                // The result is null while no view has been created.
                return ApiResult.create().setResult(statusView?.isStatusShowing())
            }

            10106 -> {
                return ApiResult.create().setResult(statusView?.isProgressShowing())
            }

            10107 -> {
                // show_type must be a Number, so a missing value throws; a missing show_text
                // becomes an empty string and a missing callback stays null.
                val showType = (api.get("show_type") as Number).toInt()
                val showText = api.get("show_text") as String? ?: ""
                val showCallback = api.get("show_callback") as ActionCallback?
                handleBottomStatusData(BottomStatusData(showType, showText, showCallback))
                return null
            }

            else -> {
                return super.handleApi(api)
            }
        }
    }

    /**
     * Builds the view only once with the route guide data and bottom bar controller, then attaches
     * listeners; later calls return the same instance.
     */
    private fun getOrCreateStatusView(rootViewGroup: ViewGroup): BottomStatusView {
        if (statusView == null) {
            statusView = BottomStatusView(
                context, context.getRouteGuideData(), rootViewGroup, context.getBottomBarController()
            )
            initStatusViewListeners()
        }
        return statusView!!
    }

    /**
     * Types map to progress steps: 1 starts, 2 pauses, 3 updates with new text and callback, 4
     * finishes; any other type is ignored.
     */
    private fun handleBottomStatusData(bottomStatusData: BottomStatusData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "handleProgressView: bottomStatusData = $bottomStatusData")
        }
        when (bottomStatusData.type) {
            1 -> {
                statusView?.startProgress(bottomStatusData.text, bottomStatusData.callback)
            }

            2 -> {
                statusView?.pauseProgress()
            }

            3 -> {
                statusView?.updateProgress(bottomStatusData.text, bottomStatusData.callback)
            }

            4 -> {
                statusView?.finishProgress()
            }
        }
    }

    /**
     * Turns ASR on, hides the bottom bar through the cancel branch and pauses the A/B test when
     * its status is 1 or 2, then records the 3.s.c user-op event.
     */
    private fun showMultiRouteSwitch() {
        AsrManager.getInstance().isEnabled = true
        // The callback is not registered anywhere; only its cancel action is run right away.
        object : RecyclableSubview.ActionCallback {
            override fun onNone() {
            }

            override fun onContinue() {
                context.getBottomBarController()
                    .sendAction(3, 0, 0, null)
                UserOpStatistics.getInstance().onEvent("3.s.5", null, null, "")
                if (AbTestConfig.getInstance().status == 1 ||
                    AbTestConfig.getInstance().status == 2
                ) {
                    AbTestConfig.getInstance().resume()
                }
                EventBus.getInstance().post(BehavEvent("asr_e_c_multi_route_continue"))
            }

            override fun onCancel() {
                context.getBottomBarController().hide()
                if (AbTestConfig.getInstance().status == 1 ||
                    AbTestConfig.getInstance().status == 2
                ) {
                    AbTestConfig.getInstance().pause()
                }
            }
        }.onCancel()
        UserOpStatistics.getInstance()
            .onEvent("3.s.c", "", null, null)
    }
}
