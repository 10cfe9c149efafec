/*
 * Shows a tab bar of alternative routes during guidance and switches the active route when a tab
 * is tapped. Route data comes from the route-list LiveData of MultiRouteModel2 through
 * routesObserver. That observer is attached only while MultiRouteTabViewModel reports full view
 * active, and it is detached when the tab is hidden. Several view-model LiveData streams
 * (notification, park, wake-up animation, search) call updateTabState or the fade animator, and
 * setContainerVisible reports every visibility change back through setSearch. Bottom margin,
 * height and padding depend on orientation and icar mode, and updateLayout recomputes them on
 * start, on configuration change and on preview-type change.
 */
package com.baidu.navisdk.pronavi.ui.multiRoute

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewPropertyAnimator
import androidx.lifecycle.Observer
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.RouteItem
import com.baidu.navisdk.pronavi.data.model.multiroute.MultiRouteModel2
import com.baidu.navisdk.pronavi.data.vm.NaviPreviewViewModel
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteTabViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class MultiRoute3TabComponent(context: UiContext) : RGUiComponent<UiContext>(context) {

    private var tabView: RouteTabBar? = null
    /**
     * Index into routes of the route whose id matches the first item of the latest update; it is
     * reset to 0 whenever the order is rebuilt from the update.
     */
    private var selectedIndex = 0
    private var routes = ArrayList<RouteItem>()
    /**
     * Keeps the tab order across updates so tabs do not jump around; it is replaced only when the
     * route count changes or the old order cannot be matched.
     */
    private var routeIds = ArrayList<String>() //记录上次更新的路线id
    override fun getName(): String = "MultiRoute3Tab"

    override fun getContainerViewId(): Int = R.id.bnav_3tab_container
    private var routeModel: MultiRouteModel2? = null
    private var multiRouteViewModel: MultiRouteTabViewModel? = null

    /**
     * Registered only by updateTabState while the tab can show; an empty or null list clears the
     * cached order and hides the container.
     */
    private val routesObserver = Observer<ArrayList<RouteItem>> { update ->
        val naviLog = LogModule.PRO_NAV
        if (naviLog.isLoggable()) {
            naviLog.printList(logTag, "multiRouteTab data update", "3tab", update)
            naviLog.printList(logTag, "multiRouteTab old routeIds", "routeIds", routeIds)
        }
        if (update.isNullOrEmpty()) {
            clearRoutes()
        } else {
            updateRoutes(update)
            (tabView)?.setRouteData(routes, selectedIndex)

            // 如果tab在显示状态，更新数据后继续显示
            if (multiRouteViewModel?.isFullViewActive() == true) {
                // The container is shown again only if the view model reports search as not
                // active; setContainerVisible(false) itself reports false through setSearch.
                if (multiRouteViewModel?.isSearchActive() == false) {
                    setContainerVisible(true)
                }
            }
        }
    }

    /**
     * The model and view model are looked up once, and either may be null, so every use below goes
     * through a safe call.
     */
    init {
        routeModel = context.getModel(MultiRouteModel2::class.java)
        multiRouteViewModel = context.getViewModel(MultiRouteTabViewModel::class.java)
    }

    /**
     * Each LiveData is routed to its handler with this component as lifecycle owner; the
     * preview-type stream is observed only for the icar full version.
     */
    override fun initObservers() {
        multiRouteViewModel?.getNotificationState()?.observe(this@MultiRoute3TabComponent,
            Observer { state -> onRouteStateChanged(state) }
        )

        multiRouteViewModel?.getParkStateLiveData()?.observe(this@MultiRoute3TabComponent,
            Observer { hide -> onOtherHideChanged(hide) }
        )

        multiRouteViewModel?.getWakeUpLiveData()?.observe(this@MultiRoute3TabComponent,
            Observer { anim -> onAnimStateChanged(anim) }
        )

        multiRouteViewModel?.getSearch()?.observe(this@MultiRoute3TabComponent,
            Observer { visibility -> onViewStateChange(visibility) }
        )

        // icar预览态切换
        if (isIcarFullVersion) {
            var previewVm = (getContext() as UiContext).getViewModel(NaviPreviewViewModel::class.java)
            previewVm?.getPreviewTypeLiveData()?.observe(this@MultiRoute3TabComponent,
                Observer { type -> onViewStateChanged(type) }
            )
        }
    }

    /**
     * Fills the parent initially; updateLayout later overwrites the height and bottom margin.
     */
    override fun createLayoutParams(orientation: Int): ViewGroup.LayoutParams? {
        return MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT)
    }

    /**
     * Creates the RouteTabBar only once, so later calls return the same view with the orientation
     * it was first given; onConfigurationChanged updates it through applyOrientation.
     */
    override fun createContainerView(curOrientation: Int, view: View?): RouteTabBar? {
        if (tabView == null) {
            val context = naviContext.getApplicationContext()
            tabView = com.baidu.navisdk.pronavi.ui.multiRoute.RouteTabBar(context)
            tabView?.setMCurOrientation(curOrientation);
            tabView?.setTabItemSelectChangeListener { index: Int, item: com.baidu.navisdk.pronavi.data.RouteItem ->
                if(com.baidu.navisdk.ui.util.ClickUtils.isFastDoubleClick()){
                    return@setTabItemSelectChangeListener
                }
                val naviLog = LogModule.PRO_NAV
                if (naviLog.isLoggable()) {
                    naviLog.printLog(
                        logTag, "onSwitchRoute, index:" + index + ", routeId:" + item.getRouteId()
                                + ", mrsl:" + item.getMrsl()
                    )
                }
                //点击当前路线，直接return
                if (routes.size > selectedIndex && routes[selectedIndex].getRouteId() == item.getRouteId()) {
                    return@setTabItemSelectChangeListener
                }

                com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().addOp("11.0.1.1633")
                // A negative result from selecting by mrsl skips the switch; on success the switch
                // uses the index read back from JNIGuidanceControl, not the tapped tab index.
                val nIndex = BNRoutePlaner.getInstance().selectRouteByMrsl(item.getMrsl());
                if (nIndex >= 0) {
                    val selectRouteIdx =
                        com.baidu.navisdk.jni.nativeif.JNIGuidanceControl.getInstance()
                            .getSelectRouteIdx()
                    if (com.baidu.navisdk.ui.routeguide.model.RouteGuideDataHolder.getInstance().isMultiRouteAvailable()) {
                        com.baidu.navisdk.ui.routeguide.model.RouteGuideDataHolder.getInstance().switchRoute(
                            (naviContext as com.baidu.navisdk.pronavi.ui.base.UiContext).getActivity(),
                            selectRouteIdx, null
                        )
                    }
                }
            }
        }
        return tabView
    }

    /**
     * The container becomes visible only if search is active and the model currently holds a
     * non-empty route list; otherwise it is hidden. Orientation and layout are then reapplied.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        if (multiRouteViewModel?.isSearchActive() == true) {
            val update: ArrayList<com.baidu.navisdk.pronavi.data.RouteItem>? =
                routeModel?.getRouteList()?.value

            if (update.isNullOrEmpty()) {
                containerView?.visibility = View.GONE
            } else {
                containerView?.visibility = View.VISIBLE
            }
        } else {
            containerView?.visibility = View.GONE
        }
        tabView?.applyOrientation(orientation)
        updateLayout()
    }

    override fun onStart() {
        super.onStart()
        updateLayout()
    }

    override fun onDayNightChanged(isDayMode: Boolean) {
        super.onDayNightChanged(isDayMode)
        // The background must be refreshed here because the drawable also depends on orientation
        // and icar mode.
        updateBackground()
        tabView?.applyTheme(isDayMode)
    }

    /**
     * A completed reroute asks the view model to refresh park state, which reaches this component
     * through onOtherHideChanged.
     */
    override fun handlerReRouteComplete() {
        super.handlerReRouteComplete()
        val naviLog = LogModule.PRO_NAV
        if (naviLog.isLoggable()) {
            naviLog.printLog(logTag, "handlerReRouteComplete-----")
        }
        multiRouteViewModel?.refreshParkState()
    }

    /**
     * Yawing triggers the same park-state refresh as a completed reroute.
     */
    override fun handlerYawing() {
        val naviLog = LogModule.PRO_NAV
        if (naviLog.isLoggable()) {
            naviLog.printLog(logTag, "handlerYawing-----")
        }
        multiRouteViewModel?.refreshParkState()
    }

    /**
     * Drops the cached routes and tabs; the observers are bound to this component as lifecycle
     * owner.
     */
    override fun onDestroy() {
        super.onDestroy()
        routes.clear()
        tabView?.clearTabs()
    }

    /**
     * Leaving NearbySearch as key sets nearby search off, and entering it as mode sets it on.
     * Because mode is checked second, a call with both set to NearbySearch ends with it on. The
     * other branches do nothing.
     */
    override fun onRGStateChanged(key: String?, mode: String?, bundle: Bundle?) {
        super.onRGStateChanged(key, mode, bundle)
        if (key == "NearbySearch") {
            multiRouteViewModel?.setNearbySearch(false)
        } else if (key == "EnlargeRoadmap") {
        }
        when (mode) {
            "NearbySearch" -> {
                multiRouteViewModel?.setNearbySearch(true)
            }

            "EnlargeRoadmap" -> {

            }

            "Car3D" -> {

            }

            "North2D" -> {

            }

            else -> {

            }
        }
    }

    private fun getEtaRadius(): Int {
        return UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_eta_radius)
    }

    /**
     * An extra bottom margin applies only when the preview type equals 3; otherwise the result is
     * 0.
     */
    private fun getIcarExtraMarginBottom(): Int {
        val icarPreviewViewModel = (getContext() as UiContext).getViewModel(NaviPreviewViewModel::class.java)
        if (icarPreviewViewModel?.getPreviewType() == 3) {
            return UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tab_extra_margin_bottom_arc_road)
        }
        return 0
    }

    private fun getTabTopShadow(): Int {
        return UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_multi_route_tab_top_shadow)
    }

    /**
     * Resets the cached order and selection and hides the container, which also reports false
     * through setSearch.
     */
    private fun clearRoutes() {
        routeIds.clear()
        routes.clear()
        selectedIndex = 0
        setContainerVisible(false)
    }

    private fun updateBackground() {
        // The icar background is used only for the icar full version in landscape.
        val bgId = if (isIcarFullVersion && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.drawable.nsdk_rg_icar_3tab_bg
        } else {
            R.drawable.nsdk_navi_3tab_bg
        }
        UiUtils.setBackgroundResource(containerView, bgId)
    }

    /**
     * The icar portrait layout uses equal shadow padding on all sides. Every other case pads the
     * top by the tab shadow and the bottom by the ETA radius.
     */
    private fun updateLayout() {
        val lp = containerView?.layoutParams as? MarginLayoutParams
        lp?.bottomMargin = getBottomMargin(orientation)
        lp?.height = getTabHeight(orientation)
        val shadow =
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_guide_panel_icar_l_shadow_left);
        if (naviContext.isIcarVersion() && !naviContext.isIcarVersionLandscape()) {
            containerView?.setPadding(shadow, shadow, shadow, shadow)
        } else {
            containerView?.setPadding(0, getTabTopShadow(), 0, getEtaRadius())
        }

        updateBackground()
        containerView?.requestLayout()
    }

    /**
     * Example: with routeIds [A,B,C] and update [B,C,A], the sizes match and the ids are kept.
     * routes becomes [A,B,C] and selectedIndex becomes 1 (B). With update [B,C,D], A is not found,
     * so routes has size 2 instead of 3 and the fallback adopts update order with selectedIndex 0.
     */
    private fun updateRoutes(update: ArrayList<RouteItem>?) {
        if (update.isNullOrEmpty()) {
            clearRoutes()
            return
        }
        val isChanged = routeIds.size != update.size
        val curIdx = update[0].getRouteId()
        selectedIndex = 0

        if (isChanged) {
            routeIds.clear()
            for (it in update) routeIds.add(it.getRouteId())
        }

        // 按上次的路线顺序排列，顺序对不上时改用新的顺序
        routes.clear()
        for (i in routeIds.indices) {
            val id = routeIds[i]
            val route = update.find { id == it.getRouteId() }
            if (route != null) routes.add(route)
            // Setting the index even when the route is missing is harmless, because a missing
            // route always leads to the fallback below, which resets selectedIndex.
            if (id == curIdx) selectedIndex = i
        }

        // Falls back to the new order when the saved ids do not all match the update.
        if (routes.isEmpty() || routes.size != update.size) {
            routeIds.clear()
            routes.clear()
            for (it in update) routeIds.add(it.getRouteId())
            routes.addAll(update)
            selectedIndex = 0
        }
    }

    /**
     * The preview type value is ignored; any change just recomputes margins and height, since
     * getIcarExtraMarginBottom reads the type directly.
     */
    private fun onViewStateChanged(it: Int?) {
        updateLayout()
    }

    private fun onRouteStateChanged(state: Boolean?) {
        val naviLog = LogModule.PRO_NAV
        if (naviLog.isLoggable()) {
            naviLog.printLog(logTag, "multiRouteTab new state is " + state + " ")
        }
        // The notification value is only logged; the full-view flag decides visibility. Hiding
        // here also discards the cached order, so the next show takes the update order as new.
        updateTabState(multiRouteViewModel?.isFullViewActive() == true, true)
    }

    private fun onViewStateChange(visibility: Boolean?) {
        val naviLog = LogModule.PRO_NAV
        if (naviLog.isLoggable()) {
            naviLog.printLog(logTag, "multiRouteTab view state change: " + visibility + " ")
        }
        // Only the icar landscape layout asks RouteGuideControl to refresh its view state when
        // search visibility changes.
        if (naviContext.isIcarVersionLandscape()) {
            RouteGuideControl.getInstance().updateViewState()
        }
    }

    private fun onOtherHideChanged(hide: Boolean?) {
        // The hide value is only logged; showing follows the full-view flag, and hiding keeps the
        // cached route order.
        val isMultiRouteTabCanShow = multiRouteViewModel?.isFullViewActive() == true
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(
                logTag,
                "otherHideMultiTab change, hide:" + hide + ", isMultiRouteTabCanShow:" + isMultiRouteTabCanShow
            )
        }
        updateTabState(isMultiRouteTabCanShow, false)
    }

    private fun onAnimStateChanged(anim: Boolean?) {
        val isMultiRouteTabShow = multiRouteViewModel?.isFullViewActive() == true
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(
                logTag,
                "multiTabAnimState change, anim:" + anim + ", isMultiRouteTabShow:" + isMultiRouteTabShow
            )
        }
        // Animation requests are ignored unless the full view is active.
        if (!isMultiRouteTabShow) return

        // Cancels any running fade before choosing a new one.
        containerView?.animate()?.cancel()
        if (containerView != null && containerView?.visibility != View.VISIBLE) {
            // A hidden container fades in from alpha 0 only when anim is true. A visible one fades
            // out only when anim is false, and other combinations just cancel.
            if (anim == true) {
                setContainerVisible(true)
                containerView?.alpha = 0f
                createAlphaAnimator(true)?.start()
            }
        } else if (anim == false) {
            createAlphaAnimator(false)?.start()
        }
    }

    /**
     * Alpha is restored on show so that a container faded to 0 becomes fully visible.
     */
    private fun setContainerVisible(visible: Boolean) {
        if (visible) {
            containerView?.alpha = 1f
        }
        containerView?.visibility = if (visible) View.VISIBLE else View.GONE
        // The visibility is mirrored to the view model on every call, including calls from
        // clearRoutes and the animation end.
        multiRouteViewModel?.setSearch(visible)
    }

    /**
     * When the tab can show, the current list is pushed to the tabs and the container is shown
     * before the observer is attached. When it cannot, the observer is removed so hidden tabs
     * receive no updates.
     */
    private fun updateTabState(isMultiRouteTabCanShow: Boolean, isCancelIfHidden: Boolean) {
        if (isMultiRouteTabCanShow) {
            val update: ArrayList<com.baidu.navisdk.pronavi.data.RouteItem>? =
                routeModel?.getRouteList()?.value

            if (update.isNullOrEmpty()) {
                clearRoutes()
            } else {
                updateRoutes(update)
                (tabView)?.setRouteData(routes, selectedIndex)
                setContainerVisible(true)
            }
            // Adding the same observer again with the same owner is accepted by LiveData, so
            // repeated shows do not register it twice.
            routeModel?.getRouteList()?.observe(this@MultiRoute3TabComponent, routesObserver)
        } else {
            routeModel?.getRouteList()?.removeObserver(routesObserver)
            setContainerVisible(false)

            // Only the notification path clears the cached order; the park-state path keeps it for
            // the next show.
            if (isCancelIfHidden) {
                routeIds.clear()
                routes.clear()
            }
        }
    }

    private fun createAlphaAnimator(isShow: Boolean): ViewPropertyAnimator? {
        val alpha = if (isShow) 1f else 0f
        // Returns null when there is no container, so callers use a safe call on start.
        val animator = containerView?.animate()?.alpha(alpha) ?: return null
        return animator.setDuration(250).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                val naviLog = LogModule.PRO_NAV
                if (naviLog.isLoggable()) {
                    naviLog.printLog(logTag, "multiTabAnimState onAnimationCancel")
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                val naviLog = LogModule.PRO_NAV
                if (naviLog.isLoggable()) {
                    naviLog.printLog(logTag, "multiTabAnimState onAnimationEnd")
                }
                // The final visibility is set only when the 250 ms fade ends, which also reports
                // it through setSearch.
                setContainerVisible(isShow)
            }

            override fun onAnimationStart(animation: Animator) {
                val naviLog = LogModule.PRO_NAV
                if (naviLog.isLoggable()) {
                    naviLog.printLog(logTag, "multiTabAnimState onAnimationStart")
                }
            }
        })
    }

    /**
     * Portrait and non-icar landscape subtract the ETA radius from the bottom-bar height, so the
     * tab reaches that far into the bottom bar. The icar landscape and any other orientation use
     * the icar margin plus the preview extra. The map-mode bottom offset is always added.
     */
    private fun getBottomMargin(orientation: Int): Int {
        val margin: Int = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height) - getEtaRadius()
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                if (naviContext.isIcarVersion()) {
                    UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_multi_route_tab_margin_bottom) + getIcarExtraMarginBottom()
                } else {
                    UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height_land) - getEtaRadius()
                }
            }

            else -> {
                UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_multi_route_tab_margin_bottom) + getIcarExtraMarginBottom()
            }
        }
        return margin + MapModeController.getInstance().getBottomOffset()
    }

    /**
     * The added radius and shadow match the padding updateLayout sets outside icar; only icar
     * landscape uses the base height unchanged.
     */
    private fun getTabHeight(orientation: Int): Int {
        val baseHeight = RouteGuideUtils.getMultiRouteTabHeight(naviContext.isIcarVersionLandscape(),
            naviContext.isIcarVersion())
        return if (!naviContext.isIcarVersion() || orientation != Configuration.ORIENTATION_LANDSCAPE) {
            baseHeight + (getEtaRadius() + getTabTopShadow())
        } else {
            baseHeight
        }
    }
}
