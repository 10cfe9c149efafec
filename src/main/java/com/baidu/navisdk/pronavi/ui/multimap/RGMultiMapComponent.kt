/*
 * Drives the second map shown during route guidance, moving between a 2D-only view, a 3D view and
 * a split view with a second map in its own container. onCreate fetches MultiMapVm and
 * MultiMapStateStore from routeGuideHost, passes the size provider and the current view mode, then
 * observes three live-data streams. Type-state changes pause or resume the HD manager and build
 * ContainerParams for transitions into or out of SPLIT. The other two streams toggle a close
 * button and show a hint at most twice. secondMapSize must be assigned before onCreate, because it
 * is lateinit and read there; subclasses lay out the second map through showSecondMap when
 * viewMode is 2.
 */
package com.baidu.navisdk.pronavi.ui.multimap

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.pronavi.hd.HdNaviController
import com.baidu.navisdk.function.FunctionSwitch
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager2
import com.baidu.navisdk.pronavi.data.model.MultiMapStateStore
import com.baidu.navisdk.pronavi.data.model.MultiMapStateStore.MultiMapTypeState
import com.baidu.navisdk.pronavi.data.vm.MultiMapVm
import com.baidu.navisdk.pronavi.hd.hdnavi.HdNaviManager
import com.baidu.navisdk.pronavi.logic.func.multimap.params.AnimParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.ContainerParams
import com.baidu.navisdk.pronavi.logic.func.multimap.params.D2MapRadiusParams
import com.baidu.navisdk.pronavi.logic.service.mutilmap.RGMultiMapStateService
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapLayer
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.multimap.interface_.SecondMapSizeProvider
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.control.NotificationStateManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideController
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubviewManager
import com.baidu.navisdk.ui.routeguide.mapmode.subview.SubviewCallbacks
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.ClickFilter
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ScreenUtil
import com.baidu.navisdk.util.common.SpeedConverter
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.logic.NaviLogic
import com.baidu.navisdk.util.navimageloader.ImageLoader

/**
 * 双地图控件，无感知切换D2、D3、分屏
 */
abstract class RGMultiMapComponent(context: UiContext) :
    RGUiComponent<UiContext>(context) {
    /**
     * Assigned in onCreate and null before it, so every call through it is a safe call and does
     * nothing until then.
     */
    private var multiMapVm: MultiMapVm? = null

    /**
     * Read only by handleAsrAction, to answer "already on" style replies without requesting a
     * state change.
     */
    private var multiMapModel: MultiMapStateStore? = null

    /**
     * Cleared by the dismiss callback of either hint notification in showNotification.
     */
    private var isTipShowing = false
    /**
     * 分屏时第二个地图的容器View，用来添加地图控件
     */
    protected var secondMapContainer: ViewGroup? = null
        /**
         * Subclasses can read the container but only initSecondMapContainerView assigns it, so it
         * stays null until the first transition into or out of SPLIT, and the onCreate and
         * onConfigurationChanged calls may pass null ContainerParams.
         */
        private set
    /** 第二地图尺寸 */
    protected lateinit var secondMapSize: SecondMapSizeProvider

    /**
     * Looked up lazily from the root view the first time the close button is asked to become
     * visible.
     */
    private var closeHdMapView: TextView? = null

    /**
     * The listener is created once in initHdController and handed to the manager; the manager
     * exists only when the cloud hdEnabled flag was on at onCreate.
     */
    private var hdStateListener: HdNaviController? = null
    private var hdNaviController: HdNaviManager? = null
    /**
     * isOverheat is set by stopHdNavi; overheatCount grows with each startHdNavi and decides
     * isHdNaviActive.
     */
    private var isOverheat: Boolean = false
    private var overheatCount: Int = 0

    /**
     * Returns 500 when the cloud tipDelayEnabled flag is on, else 0; the value goes into every
     * AnimParams built in onMultiMapTypeStateChange.
     */
    private fun getTipDelay(): Int {
        return if (CloudConfigManager2.getInstance().hdNavi.tipDelayEnabled) 500 else 0
    }

    /**
     * Caps the hint in showNotification at two showings per component instance; skipped attempts
     * are not counted.
     */
    private var notificationCount = 0

    /**
     * Used when entering D3 or SPLIT from D2 or INVALID: closes browse mode, and if the host is in
     * full view, runs the FSM back to the last locally stored 2D/3D state. Either way the
     * full-view-by-user flag ends up false.
     */
    private fun resetRouteGuideView() {
        if (routeGuideHost.matchesAny("BrowseMap")) {
            RouteGuideController.getInstance().closeBrowse()
        }
        if (routeGuideHost.matchesAll("Fullview")) {
            RouteGuideFSM.getInstance().setFullViewByUser(false)
            RouteGuideFSM.getInstance()
                .run(RouteGuideFSM.getInstance().getLastestMap2DOr3DStateFromLocal())
        } else {
            RouteGuideFSM.getInstance().setFullViewByUser(false)
        }
    }

    /**
     * Leaves only browse mode, without touching full view; used when returning from D3 or SPLIT to
     * D2.
     */
    private fun closeBrowseMap() {
        if (routeGuideHost.matchesAny("BrowseMap")) {
            RouteGuideController.getInstance().closeBrowse()
        }
    }


    /**
     * Runs the lookup and layout only while closeHdMapView is null, so a missing root view or
     * button leaves it null and the next VISIBLE request retries. setCloseViewLayout does nothing
     * if the lookup failed.
     */
    private fun initCloseView() {
        if (closeHdMapView == null) {
            val rootView = routeGuideHost.getRootView()
            closeHdMapView = rootView?.findViewById(R.id.bnav_close_hd_map_btn)
            closeHdMapView?.let {
                it.setOnClickListener {
                    if (LogModule.PRO_NAV.isDebugEnabled) {
                        LogModule.PRO_NAV.debug(logTag, "mCloseHDMapView: onclick")
                    }
                    // Rapid repeated taps are dropped before the notification and the state change
                    // below.
                    if (ClickFilter.isFastClick()) {
                        return@setOnClickListener
                    }
                    // Notification 130 is the same id that onMultiMapTypeStateChange removes when
                    // returning to D2 outside multi-view mode.
                    RouteGuideController.getInstance()
                        .createNotification(130)
                        .setText("点击左侧模式切换按钮，再次开启车道级")
                        .setPriority(100)
                        .setIcon(UiUtils.getDrawable(R.drawable.nsdk_rg_hd_navi_icon))
                        .setIconBackground(R.drawable.nsdk_common_notification_beidou_bg)
                        .setDuration(5000)
                        .show()
                    // The view model is switched back to D2 after the user closes the
                    // HD map; the hint above tells the user how to turn it back on.
                    multiMapVm?.updateCurrentState(MultiMapState.D2, true)
                }
            }
            setCloseViewLayout(viewMode)
        }
    }

    /**
     * The listener is built before the manager so that the non-null assertion on it below always
     * holds.
     */
    private fun initHdController() {
        if (hdStateListener == null) {
            hdStateListener = object : HdNaviController {

                override fun startHdNavi() {
                    // Any recorded start makes isHdNaviActive return false from then on.
                    overheatCount++
                }

                override fun stopHdNavi() {
                    // Forces D2 with a one-argument updateCurrentState call, unlike the close
                    // button and voice paths, which pass true.
                    isOverheat = true
                    if (LogModule.PRO_NAV.isDebugEnabled) {
                        LogModule.PRO_NAV.debug(logTag, "onConfirmClick: overheat")
                    }
                    multiMapVm?.updateCurrentState(MultiMapState.D2)
                }

                override fun isHdNaviActive(): Boolean {
                    // Example: before any startHdNavi the count is 0, so 0 < 1 gives true; after
                    // one start, 1 < 1 gives false.
                    return overheatCount < 1
                }
            }
        }

        if (CloudConfigManager2.getInstance().hdNavi.hdEnabled && hdNaviController == null) {
            hdNaviController = HdNaviManager().apply {
                setListener(hdStateListener!!)
            }
        }
    }

    /**
     * The first call inflates the ViewStub. Once inflated, a ViewStub removes itself from the
     * hierarchy, so later lookups fall back to the container id. The container is then resized on
     * every call: the subclass lays it out when viewMode is 2, otherwise it is pinned
     * bottom-start.
     */
    private fun initSecondMapContainerView() {
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.debug(logTag, "initSecondMapContainerView: ")
        }
        if (secondMapContainer == null) {
            val rootView = routeGuideHost.getRootView()
            if (rootView == null) {
                if (LogModule.PRO_NAV.isWarnEnabled()) {
                    LogModule.PRO_NAV.warn(logTag, "initSecondMapContainerView: rootView is null")
                }
                return
            }

            val stubView = rootView.findViewById<View>(R.id.bnav_rg_hd_map_stub)
            // Any view under the stub id that is not a ViewStub is ignored, and the container id
            // lookup is used instead.
            val stub = if (stubView is ViewStub) stubView else null
            secondMapContainer = try {
                val inflated = stub?.inflate()
                (inflated ?: rootView.findViewById<View>(R.id.bnav_rg_hd_map_container)) as? ViewGroup
            } catch (e: Exception) {
                if (LogModule.PRO_NAV.isWarnEnabled()) {
                    LogModule.PRO_NAV.warn(logTag, "initSecondMapContainerView: " + e)
                }
                // If inflating throws, the method falls back to a plain lookup of the container
                // id, which may also yield null.
                rootView.findViewById<ViewGroup>(R.id.bnav_rg_hd_map_container)
            }
            // Setting a click listener makes the container clickable, so taps on the second map
            // are consumed here instead of reaching the views beneath; the handler itself only
            // logs.
            secondMapContainer?.setOnClickListener {
                if (LogModule.PRO_NAV.isDebugEnabled) {
                    LogModule.PRO_NAV.debug(logTag, "initSecondMapContainerView mParentView: click")
                }
            }
        }
        if (viewMode == 2) {
            showSecondMap()
        } else {
            updateSecondMapLayout()
        }
    }

    /**
     * The route guider fills the bundle; only "type" equal to 1 counts as lane data, and a missing
     * key reads as 0, giving false. handleAsrAction uses this to choose between "not supported"
     * and "will open ahead".
     */
    private fun hasHdLaneData(): Boolean {
        val bundle = Bundle()
        BNRouteGuider.getInstance().getHdLaneDataInfo(bundle)
        val type = bundle.getInt("type", 0)
        return type == 1
    }

    /** 目标组件不存在/返回 null 时按“未展示”处理 */
    private fun isUgcReportVisible(): Boolean {
        // Asks the "RGUgcGroupComponent" target through the api center with action 10001 and reads
        // "resultA" from the returned bundle.
        return routeGuideHost.apiCenter.target("RGUgcGroupComponent")
            .action(10001)
            .build()?.getBoolean("resultA", false) ?: false
    }

    /**
     * Does nothing unless the container exists and its layout params are FrameLayout params. It
     * sizes the container through the provider with true, anchors it bottom-start above
     * bottomMargin, and sets the matching background.
     */
    private fun updateSecondMapLayout() {
        (secondMapContainer?.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            params.width = secondMapSize.width(true)
            params.height = secondMapSize.height(true)
            params.gravity = Gravity.START or Gravity.BOTTOM
            params.bottomMargin = secondMapSize.bottomMargin
            params.topMargin = 0
            params.leftMargin = 0
            secondMapContainer?.setBackgroundResource(secondMapSize.bgResId(true))
            secondMapContainer?.requestLayout()
        }
    }

    /**
     * Returns early once two hints were shown or while the UGC report UI is visible. It then shows
     * the BeiDou-styled hint when hdLiveData is true and the cloud "open_bei_dou_tag" flag is on
     * (default true), otherwise the plain HD hint; both use id 124, priority 100 and a 3000
     * duration.
     */
    private fun showNotification() {
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.debug(logTag, "showNotification: $notificationCount")
        }
        if (notificationCount >= 2) {
            return
        }
        if (isUgcReportVisible()) {
            if (LogModule.PRO_NAV.isDebugEnabled) {
                LogModule.PRO_NAV.debug(logTag, "showNotification: isUgcReportVisible")
            }
            return
        }
        var mapSubviewNotification =
            if (NaviLogic.getInstance().hdLiveData.value!!
                && CloudConfigManager.getInstance().getBoolean("open_bei_dou_tag", true)
            ) {
                val mapSubviewNotification =
                    RouteGuideController.getInstance()
                        .createNotification(124)
                        .setPriority(100)
                        .setDuration(3 * 1000)
                        .setDismissCallback(SubviewCallbacks.DismissCallback {
                            isTipShowing = false
                        })
                // Cloud text and icon override the bundled ones only when non-empty; a null or
                // empty value falls back to the packaged string and drawable.
                val text = CloudConfigManager.getInstance().getString("bei_dou_hd_tx", null)
                mapSubviewNotification.setText(
                    if (TextUtils.isEmpty(text)) JarUtils.getResources()
                        .getString(R.string.bnav_rg_preload_hd_navi_bei_dou) else text
                )
                // This loader is built on every BeiDou hint but is used only when a cloud icon URL
                // is set.
                val imageLoader =
                    ImageLoader.Builder().setResId(R.drawable.bnav_ic_beidou_enter_guide)
                        .build()
                val beiDouHdIcon = CloudConfigManager.getInstance().getString("bei_dou_hd_icon", null)

                if (TextUtils.isEmpty(beiDouHdIcon)) {
                    mapSubviewNotification.setIcon(UiUtils.getDrawable(R.drawable.bnav_ic_beidou_enter_guide))
                } else {
                    mapSubviewNotification.setIconUrl(beiDouHdIcon, imageLoader, null)
                }
                mapSubviewNotification
            } else {
                RouteGuideController.getInstance().createNotification(124)
                    .setPriority(100)
                    .setIcon(UiUtils.getDrawable(R.drawable.bnav_ic_hd_tip))
                    .setText(
                        JarUtils.getResources().getString(R.string.bnav_rg_preload_hd_navi)
                    )
                    .setDuration(3 * 1000)
                    .setDismissCallback(SubviewCallbacks.DismissCallback {
                        isTipShowing = false
                    })
            }

        mapSubviewNotification.show()
        // Counted only after show, so early returns above never use up one of the two showings.
        notificationCount++
    }

    /**
     * Builds params only when the new or previous state is SPLIT; every other transition returns
     * null. mapType is only logged. Example: D3 to SPLIT with viewMode 1 makes isMapFirst true, so
     * the params take height(true), width(true) and viewAnimHeight(true). Note that height is
     * passed before width.
     */
    private fun createContainerParams(
        mapType: MultiMapLayer,
        state: MultiMapState,
        lastState: MultiMapState
    ): ContainerParams? {
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.debug(
                logTag,
                "createContainerParams: " + mapType + ",  " + lastState + " -> " + state + " "
            )
        }
        var params: ContainerParams? = null
        if (state == MultiMapState.SPLIT || lastState == MultiMapState.SPLIT) {
            val isMapFirst = viewMode != 2
            // Creates or re-lays out the container first, because the next statement asserts it is
            // non-null.
            initSecondMapContainerView()
            params = ContainerParams(
                secondMapContainer!!,
                secondMapSize.height(isMapFirst),
                secondMapSize.width(isMapFirst),
                secondMapSize.viewAnimHeight(isMapFirst),
                createSecondMapConfig()
            )
        }
        return params
    }


    /**
     * D3 and SPLIT share the same steps: coming from D2 or INVALID pauses HD navigation and resets
     * the guide view, then the VM gets the new state. D2 and INVALID act only when leaving D3 or
     * SPLIT, and the state given to createContainerParams is forced to D2, so INVALID is laid out
     * like D2. An animation is attached only when type.isEnabled() is true.
     */
    private fun onMultiMapTypeStateChange(type: MultiMapTypeState) {
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.debug(logTag, "onMultiMapTypeStateChange: $type")
        }
        when(type.state) {
            MultiMapState.D3 -> {
                if (type.lastState == MultiMapState.D2 || type.lastState == MultiMapState.INVALID) {
                    hdNaviController?.pause()
                    resetRouteGuideView()
                }
                multiMapVm?.updateMultiMapState(
                    viewMode,
                    type,
                    createContainerParams(type.type, type.state, type.lastState),
                    if (type.isEnabled()) AnimParams(getTipDelay()) else null
                )
            }
            MultiMapState.SPLIT -> {
                if (type.lastState == MultiMapState.D2 || type.lastState == MultiMapState.INVALID) {
                    hdNaviController?.pause()
                    resetRouteGuideView()
                }
                multiMapVm?.updateMultiMapState(
                    viewMode,
                    type,
                    createContainerParams(type.type, type.state, type.lastState),
                    if (type.isEnabled()) AnimParams(getTipDelay()) else null
                )
            }

            MultiMapState.D2, MultiMapState.INVALID -> {
                if (type.lastState == MultiMapState.D3 || type.lastState == MultiMapState.SPLIT) {
                    closeBrowseMap()
                    multiMapVm?.updateMultiMapState(
                        viewMode,
                        type,
                        createContainerParams(type.type, MultiMapState.D2, type.lastState),
                        if (type.isEnabled()) AnimParams(getTipDelay()) else null
                    )
                    // scene is true when the store is missing or not in multi-view mode, since
                    // anything but true counts.
                    val scene =
                        routeGuideHost.getModel(MultiMapStateStore::class.java)?.isMultiViewMode() != true
                    if (scene && NotificationStateManager.getInstance()
                            .hasNotification(130)
                    ) {
                        NotificationStateManager.getInstance()
                            .removeNotification(130)
                    }
                    // HD navigation resumes only on this return to D2, mirroring the pause on
                    // leaving D2. Notification 135 is then registered.
                    hdNaviController?.resume()

                    NotificationStateManager.getInstance()
                        .addNotification(135)
                }
            }

            else -> {
            }
        }
    }

    /**
     * With viewMode 2 the button sits top-right below the status bar, shifted left by the subview
     * manager offset, with 12dp text. Otherwise it sits bottom-left, 10dp above the provider's
     * closeBottomOffset, with 14dp text. The cast is unchecked, so the button needs FrameLayout
     * params.
     */
    private fun setCloseViewLayout(viewMode: Int) {
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.debug(logTag, "setCloseViewLayout: $viewMode")
        }
        closeHdMapView?.let {
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            if (viewMode == 2) {
                layoutParams.width =
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_90dp)
                layoutParams.height =
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_28dp)
                layoutParams.gravity = Gravity.RIGHT or Gravity.TOP
                layoutParams.bottomMargin = 0
                layoutParams.leftMargin = 0
                layoutParams.rightMargin =
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_6dp) +
                            MapModeSubviewManager.getInstance().getOffset()
                layoutParams.topMargin = ScreenUtil.getInstance()
                    .getStatusBarHeightFullScreen(it.context.applicationContext)
                it.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_12dp).toFloat()
                )
            } else {
                layoutParams.width =
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_100dp)
                layoutParams.height =
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_29dp)
                layoutParams.gravity = Gravity.LEFT or Gravity.BOTTOM
                layoutParams.topMargin = 0
                layoutParams.rightMargin = 0
                layoutParams.bottomMargin =
                    secondMapSize.closeBottomOffset +
                            JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_10dp)
                layoutParams.leftMargin =
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_10dp)

                it.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_14dp).toFloat()
                )
            }
            it.requestLayout()
        }
    }

    /**
     * Only VISIBLE triggers the lazy lookup, so hiding before the first show does nothing. Any
     * other value, including INVISIBLE, becomes GONE.
     */
    private fun setCloseViewVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            initCloseView()
        }
        closeHdMapView?.let {
            it.visibility =
                if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    /**
     * Every ContainerParams in this class takes its config from here; the default carries only the
     * provider's radius, and subclasses may override it.
     */
    open fun createSecondMapConfig(): D2MapRadiusParams {
        val radiusParams = D2MapRadiusParams(secondMapSize.radius)
        return radiusParams
    }

    /**
     * Called instead of updateSecondMapLayout whenever viewMode is 2, both when the container is
     * created and on configuration change.
     */
    abstract fun showSecondMap()

    override fun onVisibilityChanged(visibility: Boolean) {
        super.onVisibilityChanged(visibility)
        // Forwards the visibility to the VM after the base class handles it.
        multiMapVm?.updateVisibility(visibility)
    }

    /**
     * Re-lays out the container for the new viewMode, then sends the VM the view mode with fresh
     * params, or null if no container exists yet. The close button is re-laid out last.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (viewMode == 2) {
            showSecondMap()
        } else {
            updateSecondMapLayout()
        }
        // True for every viewMode except 2, the same rule as isMapFirst in createContainerParams.
        val useSecondMap = !(viewMode == 2)
        multiMapVm?.updateViewMode(viewMode,
            secondMapContainer?.let {
                ContainerParams(
                    it,
                    secondMapSize.height(useSecondMap),
                    secondMapSize.width(useSecondMap),
                    secondMapSize.viewAnimHeight(useSecondMap),
                    createSecondMapConfig()
                )
            },
        )

        setCloseViewLayout(viewMode)
    }


    /**
     * Maps a voice action to a reply string and returns null for unknown or null actions. The
     * cloud hdNavi.disabled flag, hidden speed or a disabled HD setting switch reject every action
     * first, then AR mode does. For open, all_scene and half_scene, a true result from
     * updateCurrentState means it switched now; otherwise missing lane data gives an apology and
     * present lane data gives a "will open ahead" reply.
     */
    fun handleAsrAction(action: String?): String? {
        if (LogModule.PRO_NAV.isDebugEnabled) {
            LogModule.PRO_NAV.debug(logTag, "handleAsrAction: $action")
        }
        if (CloudConfigManager2.getInstance().hdNavi.disabled
            || SpeedConverter.isNaviSpeedHidden()
            || !FunctionSwitch.FUNC_HD_NAVI_SETTING_ITEM.isEnabled()
        ) {
            return "暂不支持该指令"
        }

        if (RouteGuideUtils.isArMode()) {
            return "AR导航不支持车道级引导模式"
        }
        var result: String? = null
        // curMultiState takes the user's saved mode, with the mode resolved from the current
        // view as the default.
        val curMultiState = BNCommSettingManager.getInstance().getUserSetMultiMapState(
            RGMultiMapStateService.resolveMultiMapState(
                ProNaviUtil.currentMode(),
                routeGuideHost.currentMapType()
            )
        )
        when (action) {
            "open" -> {
                if (multiMapModel?.isD3OrSplitState() == true) {
                    return "当前功能已开启"
                }
                // 打开智能车道引导模式 默认D3
                val cur = if ((curMultiState == 3 || curMultiState == 2)) curMultiState else 3
                val target = if (cur == 3) MultiMapState.D3 else MultiMapState.SPLIT
                if (multiMapVm?.updateCurrentState(target, true) == true) {
                    result = "好的，已为您开启智能车道指引模式"
                } else if (!hasHdLaneData()) {
                    return "抱歉，当前路段暂不支持车道级导航"
                } else {
                    result = "好的，前方将为您开启智能车道指引模式"
                }
            }

            "close" -> {
                // Close does not check the current state, so it always replies that lane
                // navigation was closed.
                multiMapVm?.updateCurrentState(MultiMapState.D2, true)
                result = "已关闭车道级导航"
            }

            "all_scene" -> {
                if (multiMapModel?.isD3State() == true) {
                    return "当前已是全屏模式"
                }

                if (multiMapVm?.updateCurrentState(MultiMapState.D3, true) == true) {
                    result = "已为您切换至全屏模式"
                } else if (!hasHdLaneData()) {
                    return "抱歉，当前路段暂不支持车道级导航"
                } else {
                    result = "好的，前方将为您开启智能车道指引模式"
                }
            }

            "half_scene" -> {
                // Split support depends on the current map type and is checked before the current
                // state, so an unsupported type gets this reply even when already in SPLIT.
                if (!RGMultiMapStateService.isSplitSupported(routeGuideHost.currentMapType())
                ) {
                    return "抱歉，暂不支持分屏模式"
                }
                if (multiMapModel?.isSplitState() == true) {
                    return "当前已是分屏模式"
                }

                if (multiMapVm?.updateCurrentState(MultiMapState.SPLIT, true) == true) {
                    result = "已为您切换至分屏模式"
                } else if (!hasHdLaneData()) {
                    return "抱歉，当前路段暂不支持车道级导航"
                } else {
                    result = "好的，前方将为您开启智能车道指引模式"
                }
            }
        }
        return result
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the VM after the base class.
        multiMapVm?.onPause()
    }


    /**
     * The VM and store must be fetched before the size provider, view mode and observers are
     * wired; initHdController runs last.
     */
    override fun onCreate() {
        super.onCreate()
        multiMapVm = routeGuideHost.getVm(MultiMapVm::class.java)
        multiMapModel = routeGuideHost.getModel(MultiMapStateStore::class.java)

        multiMapVm?.setSecondMapSize(secondMapSize)
        val useSecondMap = viewMode != 2
        // Passes an explicit false as the third argument, while onConfigurationChanged relies on
        // the parameter's default.
        multiMapVm?.updateViewMode(viewMode,
            secondMapContainer?.let {
                ContainerParams(
                    it,
                    secondMapSize.height(useSecondMap),
                    secondMapSize.width(useSecondMap),
                    secondMapSize.viewAnimHeight(useSecondMap),
                    createSecondMapConfig()
                )
            },
            false
        )
        // Observing with this component as lifecycle owner ties all three subscriptions to its
        // lifecycle.
        multiMapVm?.typeLiveData?.observe(this) { value ->
            onMultiMapTypeStateChange(value)
        }

        multiMapVm?.closeViewVisibilityLiveData?.observe(this) {
            setCloseViewVisibility(it)
        }

        multiMapVm?.showNotificationLiveData?.observe(this) {
            // Null or false emissions are ignored; only true asks for a hint.
            if (it != null && it) {
                showNotification()
            }
        }

        initHdController()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the manager and clears the reference, so later safe calls on it do nothing.
        hdNaviController?.release()
        hdNaviController = null
    }

    /**
     * This fixed string is the component's tag.
     */
    override fun getTag(): String {
        return "RGMultiMapComponent"
    }
}
