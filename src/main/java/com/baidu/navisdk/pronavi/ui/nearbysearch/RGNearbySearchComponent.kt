/*
 * Manages the nearby-search subview panel and its category filter view during route guidance. It
 * is driven by numeric API requests from other components and by page state, configuration, style,
 * back-press and hide callbacks. The panel is created on first start and released on destroy or
 * configuration change. RouteGuideFlags.isNearbySubviewShown records whether the panel should be
 * showing, so a rebuilt panel can be restarted. The filter view is created on its first show and
 * then reused with an updated category. Loading and bucket-group visibility are changed through
 * API calls to the bottom bar, bucket group and scale logo components by name.
 */
package com.baidu.navisdk.pronavi.ui.nearbysearch

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.ApiCallHandler
import com.baidu.navisdk.function.FunctionSwitch
import com.baidu.navisdk.module.pronavi.ActionCallback
import com.baidu.navisdk.module.routepreference.RoutePreferenceHelper
import com.baidu.navisdk.module.vehiclemanager.VehicleManager
import com.baidu.navisdk.poisearch.PoiSearchUtils
import com.baidu.navisdk.poisearch.model.PoiSearchModel
import com.baidu.navisdk.pronavi.data.vm.RouteGuideViewModel
import com.baidu.navisdk.pronavi.logic.func.routeplan.RGRoutePlanFunc
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.asr.AsrManager
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.XdVoiceBusiness
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.NearbySearchFilterView
import com.baidu.navisdk.ui.routeguide.mapmode.subview.NearbySearchPanel
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel2
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.navisdk.ui.util.UiUtils

class RGNearbySearchComponent(uiContext: UiContext) : RGUiComponent<UiContext>(uiContext),
    ApiCallHandler {
    companion object {
        /**
         * Used as the loading entry's callback: cancels voice recognition, sets the route guide
         * view model visible again and shows the filter view.
         */
        private fun resumeAfterSearch(component: RGNearbySearchComponent) {
            AsrManager.getInstance().cancel()
            component.uiContext.getViewModel(RouteGuideViewModel::class.java)?.setVisible(true)
            component.setFilterViewVisible(true)
        }
    }


    /**
     * Null until the first startSubview, and set back to null on destroy and configuration change
     * so the next start builds a fresh panel.
     */
    private var subviewPanel: NearbySearchPanel? = null
    /**
     * Created on the first showNearbySearchView and reused afterwards with an updated category.
     */
    private var filterView: NearbySearchFilterView? = null

    override fun getComponentName(): String {
        return "RGNearbySearchComponent"
    }

    override fun initView(n: Int, v: View?): ViewGroup? {
        super.initView(n, v)
        // Returns the given view as the container, or null when it is not a ViewGroup.
        return v as? ViewGroup
    }

    override fun getChildViews(): Array<View>? {
        return filterView?.getChildViews()
    }

    override fun handleApi(request: ApiRequest): ApiResult? {
        // Only 10003 returns a result, which is whether the subview panel is showing. The other
        // handled ids return null, and unknown ids go to the base class.
        return when (request.getApiId()) {
            10001 -> {
                startSubview()
                null
            }

            10002 -> {
                stopSubview()
                null
            }

            10003 -> {
                ApiResult.obtain().setResult(isSubviewShowing())
            }

            10004 -> {
                showNearbySearchView()
                null
            }

            10005 -> {
                hideFilterView()
                null
            }

            10006 -> {
                setFilterViewVisible(request.getBoolean("paramA"))
                null
            }

            10007 -> {
                showRouteSearchLoading()
                null
            }

            10008 -> {
                hideRouteSearchLoading()
                null
            }

            else -> {
                super.handleApi(request)
            }
        }
    }

    private fun updateBottomBarEntryHidden() {
        // Uses the same bottom bar API id as showLoadingEntry but with show_type 4 instead of 3;
        // sent when route search loading ends.
        uiContext.newApi()?.setTarget("RGBottomBarStatusComponent")?.setApiId(10107)
            ?.putParam("show_type", 4)?.call()
    }


    private fun isSubviewShowing(): Boolean {
        // False when the panel has not been created yet.
        return subviewPanel?.isStarted() ?: false
    }

    private fun startSubview() {
        if (subviewPanel == null) {
            // The panel keeps the orientation it was built with, which is why
            // onConfigurationChanged releases and rebuilds it.
            subviewPanel = NearbySearchPanel(uiContext, uiContext.getActivity(), rootContainer, uiContext.getOrientation())
        }

        subviewPanel?.let {
            // The flag is set before starting so that a configuration change while showing
            // restarts the panel. Visible notifications are hidden first.
            RouteGuideFlags.isNearbySubviewShown = true
            if (RouteGuideModel2.getInstance().isNotificationShowing()) {
                RouteGuideController.getInstance().hideAllNotifications()
            }
            it.startWithoutArgs()
        }

    }

    private fun stopSubview() {
        // Clears the flag and hides the panel but keeps the instance for a later start.
        RouteGuideFlags.isNearbySubviewShown = false
        subviewPanel?.hide()
    }

    private fun showNearbySearchView() {
        // When the function switch is off this returns without hiding. Every later failed check
        // hides the filter view so a stale one is not left showing.
        if (!FunctionSwitch.FUNC_NEARBY_SEARCH.isEnabled()) return

        if (XdVoiceBusiness.getInstance().isShowing()) {
            // 如果小窗在显示，则不要显示 PoiSearch Filter 页面
            hideFilterView()
            LogUtil.e(logTag, "修改终点状态，不显示筛选框")
            return
        }
        LogUtil.e(logTag, "onStart show nearby search view")

        if (TextUtils.isEmpty(PoiSearchModel.getInstance().getCategory())) {
            hideFilterView()
            return
        }
        if (rootContainer == null) {
            hideFilterView()
            return
        }

        if (!PoiSearchUtils.shouldShowFilter(PoiSearchModel.getInstance().getCategory())) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(
                    logTag,
                    "should not show filter view, category is " + PoiSearchModel.getInstance().getCategory()
                )
            }
            hideFilterView()
            return
        }

        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                logTag,
                "show nearby search view, category is " + PoiSearchModel.getInstance().getCategory() + " "
            )
        }

        // In landscape the margin passed to RGScaleLogoComponent is the filter width plus the
        // guide panel shadow, e.g. 300 + 8 = 308px; in portrait it is 0.
        val marginLeft = if (uiContext.isLandscape()) {
            JarUtils.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_rg_nearby_search_filter_width) + JarUtils.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_rg_guide_panel_shadow_left)
        } else 0

        uiContext.newApi().setTarget("RGScaleLogoComponent").setApiId(10003).addParam(marginLeft).call()

        if (filterView == null) {
            filterView = NearbySearchFilterView(
                uiContext.getActivity(),
                rootContainer,
                uiContext.getOrientation(),
                PoiSearchModel.getInstance().getCategory()
            )
        } else {
            filterView?.updateCategory(PoiSearchModel.getInstance().getCategory())
        }
        filterView?.show()
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "nearby search view showed: ")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subviewPanel?.release()
        subviewPanel = null
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The panel is built for one orientation, so it is released and rebuilt, and restarted
        // only if the flag says it was showing. The filter view instead moves itself into the
        // current containers.
        subviewPanel?.release()
        subviewPanel = null
        if (RouteGuideFlags.isNearbySubviewShown) {
            startSubview()
        }
        filterView?.onOrientationChanged(rootContainer, subContainer)
    }

    override fun updateStyle(nightMode: Boolean) {
        super.updateStyle(nightMode)
        subviewPanel?.let {
            it.setNightMode(nightMode)
        }
        filterView?.updateStyle(
            nightMode
        )
    }

    override fun onStateEnter(page: String?, action: String?, data: Bundle?) {
        super.onStateEnter(page, action, data)
        // SimpleGuide only hides the filter view and leaves the subview running. The listed states
        // stop the subview, and other actions change nothing.
        when (action) {
            "SimpleGuide" -> {
                hideFilterView()
                // 不停止子视图显示
            }

            "IndoorPark", "ArriveDest", "Voice", "Colladamap", "EnlargeRoadmap" -> {
                stopSubview()
            }
        }
    }

    override fun onStateExit(page: String?, action: String?, data: Bundle?) {
        super.onStateExit(page, action, data)
        // Leaving the NearbySearch page hides the filter view whatever the action.
        when (page) {
            "NearbySearch" -> {
                hideFilterView()
            }
        }
    }

    private fun hideFilterView() {
        filterView?.hide()
    }

    private fun setFilterViewVisible(visible: Boolean) {
        filterView?.setVisible(visible)
    }

    private fun showRouteSearchLoading() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "showRouteSearchLoading: ")
        }
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "nearby search is loading: ")
        }
        val callbackDesc = UiUtils.getString(R.string.nsdk_string_nearby_search_loading_route_poi)

        // Hides the filter view and shows a loading entry in the bottom bar; the entry's callback,
        // resumeAfterSearch, brings the view back.
        setFilterViewVisible(false)
        showLoadingEntry(callbackDesc) { resumeAfterSearch(this) }

        // The current panel is null-checked before it is asked, and the bucket group entry is
        // hidden only when that panel enables it.
        if (RouteGuideManager.getInstance().getUiController().getCurrentPanel() != null && RouteGuideManager.getInstance().getUiController()
                .getCurrentPanel().isBucketGroupEnabled()
        ) {
            // 隐藏 BucketGroup 入口
            setBucketGroupVisible(false)
        }
    }

    private fun showLoadingEntry(callbackDesc: String?, callback: ActionCallback) {
        // Passed to the bottom bar as show_type together with the text and callback.
        val entrySource = 3

        uiContext.newApi()?.also {
            val barRequest = it.setTarget("RGBottomBarStatusComponent")
            barRequest?.setApiId(10107)?.putParam("show_type", entrySource)
                ?.putParam("show_text", callbackDesc)?.putParam("show_callback", callback)
                ?.call()
        }
    }

    private fun hideRouteSearchLoading() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(logTag, "hideRouteSearchLoading: ")
        }
        // Reverses showRouteSearchLoading: shows the filter view, sends show_type 4 to the bottom
        // bar and shows the bucket group entry again under the same panel check.
        setFilterViewVisible(true)
        updateBottomBarEntryHidden()

        if (RouteGuideManager.getInstance().getUiController().getCurrentPanel() != null && RouteGuideManager.getInstance().getUiController()
                .getCurrentPanel().isBucketGroupEnabled()
        ) {
            // 重新显示 BucketGroup 入口
            setBucketGroupVisible(true)
        }
    }

    private fun setBucketGroupVisible(visible: Boolean) {
        // Asks the bucket group component, via API 2016, to show or hide its entry.
        uiContext.newApi()?.setTarget("RGBucketGroupComponent")?.setApiId(2016)
            ?.addParam(visible)?.call()
    }

    override fun onBackPressed(): Boolean {
        // When the subview is showing, back closes it and reapplies the current vehicle's route
        // preference. Only if changePreference reports that a recalculation is needed does it
        // record the statistic and refresh the route and notification state. Notifications are
        // then restored and enabled, the scale logo is reset via API 10004, and true is returned
        // to consume the back press.
        if (isSubviewShowing()) {
            stopSubview()
            // 算路
            val preferId = RoutePreferenceHelper.getPreference(VehicleManager.getInstance().getCurrentVehicle())
            val needCalcRoute = RouteGuideManager.getInstance().getPreferenceController().changePreference(preferId)
            if (needCalcRoute) {
                UserOpStatistics.getInstance().add("3.5.a", preferId.toString(), "1", null)
                (uiContext.getFunc("RGRoutePlanFunc") as RGRoutePlanFunc?)?.refreshRoute()
                NotificationStateManager.getInstance().refresh(false, false, false)
            }
            RouteGuideController.getInstance().restoreNotifications()
            uiContext.newApi().setTarget("RGScaleLogoComponent")
                .setApiId(10004).addParam(2)
                .call()
            RouteGuideController.getInstance().setNotificationEnabled(true)
            return true
        }
        if (isSubviewShowing()) {
            stopSubview()
            RouteGuideController.getInstance().restoreNotifications()
            uiContext.newApi().setTarget("RGScaleLogoComponent")
                .setApiId(10004).addParam(2)
                .call()
            RouteGuideController.getInstance().setNotificationEnabled(true)

            return true
        }
        // With no subview showing, back handling falls to the base class.
        return super.onBackPressed()
    }

    override fun onHide() {
        super.onHide()
        // Forwards the hide callback to the panel if one exists.
        subviewPanel?.onHide()
    }
}
