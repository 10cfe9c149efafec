/*
 * Turns route-guidance data into a single ClassicGuidePanelBase, which a floating view observes
 * through guidePanelLiveData. On attach it looks up RouteGuideModel from the page's UiContext and
 * subscribes to that model's guide-data and guide-state LiveData. Each change calls
 * handleGuideData with the new value and the model's current value of the other source. When guide
 * data is present, handleGuideData resets the shared panel and then fills it through exactly one
 * path: preparing, yawing, no-data road, or the handler for the current GuideLevel. The same panel
 * instance is changed and republished on every update, so the order reset, then fill, then
 * updateLiveData must be kept.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide.floatview

import androidx.lifecycle.LiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.guide.GuideLevel
import com.baidu.navisdk.pronavi.data.guide.GuidePanelData
import com.baidu.navisdk.pronavi.data.guide.RouteStateData
import com.baidu.navisdk.pronavi.data.model.RouteGuideModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.ClassicGuidePanelBase
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.model.GuidePanelInfoModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class FloatViewRouteGuideViewModel : BaseViewModel() {

    /**
     * Set in onAttach. It stays null if the page is not a UiContext or has no RouteGuideModel, and
     * in that case no sources are added and the panel never updates.
     */
    private var guideModel: RouteGuideModel? = null

    // 导航状态数据
    private val routeStateData = RouteStateData()

    /**
     * The one panel object reused for every update. Handlers write into it after reset(), and the
     * same instance is what gets published each time.
     */
    private val guidePanel = ClassicGuidePanelBase()

    // 常规引导面板 LiveData
    private val _mutableGuidePanel = ObservableLiveData<ClassicGuidePanelBase>()
    /**
     * A read-only view of the observable panel that is exposed to the UI.
     */
    val guidePanelLiveData: LiveData<ClassicGuidePanelBase>
        get() = _mutableGuidePanel

    /**
     * Sources are registered only when the model is found. Each lambda forwards its new value to
     * the matching change handler.
     */
    override fun onAttach() {
        super.onAttach()
        (page as UiContext?)?.let { context ->
            guideModel = context.getModel(RouteGuideModel::class.java)?.also { guideModel ->
                _mutableGuidePanel.addSource(guideModel.guideDataLiveData) { guideData ->
                    onGuideDataChanged(guideData)
                }
                // Observing the state as well means a yaw change or a car-logo change refreshes
                // the panel even when no new guide data has arrived.
                _mutableGuidePanel.addSource(guideModel.guideStateLiveData) { routeState ->
                    onGuideStateChanged(routeState)
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun onGuideDataChanged(guideData: GuidePanelData?) {
        // Pairs the new data with the model's current state. A null state is later replaced with
        // the default routeStateData.
        val routeState = guideModel?.guideState
        handleGuideData(guideData, routeState, true) //guideData变化
    }

    private fun onGuideStateChanged(routeState: RouteStateData?) {
        // For a state change, the model's guideDataManager is used as the GuidePanelData. If it is
        // null, the panel is not refilled, but it is still republished.
        val guideData = guideModel?.guideDataManager
        handleGuideData(guideData, routeState, false) //routeState变化
    }

    /**
     * @param guideData   诱导数据信息
     * @param routeState  当前路线状态，为空时使用默认状态
     * @param updateInfo  true 表示由诱导数据变化触发
     */
    private fun handleGuideData(
        guideData: GuidePanelData?,
        routeState: RouteStateData?,
        updateInfo: Boolean
    ) {
        // Shadows the parameter so that a null state can be swapped for the default below.
        var routeState = routeState
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                TAG,
                "handleGuideData: $guideData, $routeState, $updateInfo"
            )
        }
        // Falls back to a default-constructed RouteStateData, so none of the checks below have to
        // handle null.
        routeState = routeState ?: routeStateData
        // When the data is null the panel keeps its previous contents and is only published again
        // at the end.
        if (guideData != null) {
            // Handlers set only the fields for their own style. Without this reset, a value such
            // as a highway exit name could stay on a later normal panel.
            guidePanel.reset()
            // Guidance has neither started nor become ready, so a loading panel is shown. Its text
            // depends on whether a route recalculation is being waited for.
            if (!RouteGuideManager.getInstance().isGuideStarted() && !GuidePanelInfoModel.getInstance().isGuideReady) {
                guidePanel.guidePanelStyle = 6 // loading
                guidePanel.turnIconRes = R.drawable.bnav_common_progress_cycle
                val resources = JarUtils.getResources()
                if (GuidePanelInfoModel.getInstance().isWaitingRecalcRoute) {
                    guidePanel.loadingContent =
                        resources.getString(R.string.nsdk_string_rg_is_wait_recalc_route)
                } else {
                    guidePanel.loadingContent =
                        resources.getString(R.string.nsdk_string_rg_is_preparing_nav)
                }
            } else if (routeState.isYawing && !routeState.isFakeYawing) {
                // Only a real yaw gets here, not a fake one. It shows the loading style with the
                // yawing text and sets isYawing.
                guidePanel.guidePanelStyle = 6 // loading
                guidePanel.isYawing = true
                guidePanel.turnIconRes = R.drawable.bnav_common_progress_cycle
                val resources = JarUtils.getResources()
                guidePanel.loadingContent =
                    resources.getString(R.string.nsdk_string_rg_nav_route_plan_yawing_text)
            } else {
                // 无数据路展示：车标遮挡物显示时
                if (routeState.isCarLogoFree) {
                    // The car-logo-free state takes priority over the guide level and shows the
                    // fixed style-7 two-line text.
                    handleNoDataRoad()
                } else {
                    val guideLevel: GuideLevel? = guideData.currentGuideModel
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(
                            TAG,
                            "handleGuideData curGuideStyle: $guideLevel"
                        )
                    }
                    // A null or unlisted level leaves the panel exactly as reset left it: visible,
                    // style 0 and empty.
                    when (guideLevel) {
                        GuideLevel.VDR_FUZZY -> handleVdrFuzzyInfo(guideData)
                        GuideLevel.FUZZY -> handleFuzzyGuideInfo(guideData)
                        GuideLevel.VDR_LOW_PRECISION -> handleVdrLowPrecisionInfo(guideData)
                        GuideLevel.HIGHWAY -> handleHighwayGuideInfo(guideData)
                        GuideLevel.EXIT_MAIN_ROAD -> handleExitMainRoadInfo(guideData)
                        GuideLevel.NORMAL -> handleDefaultGuideInfo(guideData)
                        // This only hides the panel, and every other field keeps its reset value.
                        GuideLevel.HIDE_GUIDE -> guidePanel.isShowGuidePanel = false
                        else -> {}
                    }
                }
            }
        }
        // Publishes the panel on every call, including when the guide data was null.
        updateLiveData(_mutableGuidePanel, guidePanel)
    }

    /**
     * 处理经典的引导面板
     */
    private fun handleDefaultGuideInfo(guideData: GuidePanelData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                TAG, "handleDefaultGuideInfo: "
                        + guideData.normalGuideData
            )
        }
        guidePanel.guidePanelStyle = 0 // 常规引导
        var turnIcon = guideData.normalGuideData.turnIconRes
        // The remaining distance is formatted and then split into a number and a unit. For
        // example, if the unit is "米", it is shown as "米后" unless along mode is on.
        val exitCode = guideData.normalGuideData.remainDistance
        var nextRoadName = guideData.normalGuideData.nextRoadName
        if (nextRoadName == null || nextRoadName.isEmpty()) {
            nextRoadName =
                JarUtils.getResources().getString(R.string.nsdk_string_navi_no_name_road)
        }
        val isNow = guideData.normalGuideData.isNow
        val nextDis =
            GuidePanelInfoModel.getInstance().formatDistance(exitCode)
        val disStr = GuidePanelInfoModel.getInstance().getDistanceNumber(nextDis)
        val unitStr =
            GuidePanelInfoModel.getInstance().getDistanceUnit(nextDis)
        // A zero icon or along-mode data switches to the straight-along icon. It also sets along
        // mode, which means the "后" suffix below is not added.
        if (turnIcon == 0 || guideData.normalGuideData.isAlongMode) {
            guidePanel.isHighWayAlongMode = true
            turnIcon = R.drawable.nsdk_drawable_rg_ic_turn_along
        }
        guidePanel.turnIconRes = turnIcon
        guidePanel.nextRoadName =
            GuidePanelInfoModel.getInstance().formatRoadName(nextRoadName)
        // If either part is null, distance and unit keep their null values from reset.
        if (disStr != null && unitStr != null) {
            if (!isNow) { // 不是现在
                guidePanel.distance = disStr
                if (guidePanel.isHighWayAlongMode) {
                    guidePanel.distanceUnit = unitStr
                } else {
                    guidePanel.distanceUnit = "${unitStr}后"
                }
            } else {
                // When the turn is now, the number is replaced by the word "现在" and the unit is
                // left blank.
                guidePanel.distance = "现在"
                guidePanel.distanceUnit = ""
            }
        }
    }

    /**
     * 出口左右方向信息
     */
    private fun handleExitMainRoadInfo(guideData: GuidePanelData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                TAG, "handleExitMainRoadInfo: "
                        + guideData.normalGuideData
            )
        }
        guidePanel.guidePanelStyle = 4 // 出口主路引导
        val turnIcon = guideData.normalGuideData.turnIconRes
        val exitCode = guideData.normalGuideData.remainDistance
        var nextRoadName = guideData.normalGuideData.nextRoadName
        if (nextRoadName == null || nextRoadName.isEmpty()) {
            nextRoadName =
                JarUtils.getResources().getString(R.string.nsdk_string_navi_no_name_road)
        }
        // Unlike the normal handler, a zero icon or along-mode data only changes the icon here.
        // isHighWayAlongMode stays false, so the unit always gets "后".
        guidePanel.turnIconRes = if (turnIcon == 0 || guideData.normalGuideData.isAlongMode) R.drawable.nsdk_drawable_rg_ic_turn_along else turnIcon
        val isNow = guideData.normalGuideData.isNow
        val nextDis =
            GuidePanelInfoModel.getInstance().formatDistance(exitCode)
        val disStr = GuidePanelInfoModel.getInstance().getDistanceNumber(nextDis)
        val unitStr =
            GuidePanelInfoModel.getInstance().getDistanceUnit(nextDis)
        if (disStr != null && unitStr != null) {
            if (!isNow) { // 不是现在
                guidePanel.distance = disStr
                guidePanel.distanceUnit = "${unitStr}后"
            } else {
                guidePanel.distance = "现在"
                guidePanel.distanceUnit = ""
            }
        }
        guidePanel.nextRoadName =
            GuidePanelInfoModel.getInstance().formatRoadName(nextRoadName)
    }

    /**
     * 模糊匹配
     */
    private fun handleFuzzyGuideInfo(guideData: GuidePanelData) {
        // The road name is filled only when it is non-empty, and it is wrapped in the fuzzy
        // template. Otherwise nextRoadName stays null.
        guidePanel.turnIconRes = guideData.fuzzyGuideData.turnIconRes
        guidePanel.guidePanelStyle = 1 // 模糊引导
        val nextRoadName = guideData.fuzzyGuideData.roadName
        if (nextRoadName != null && nextRoadName.isNotEmpty()) {
            guidePanel.nextRoadName = JarUtils.getResources().getString(
                R.string.nsdk_string_rg_fuzzy_panel_text,
                guideData.fuzzyGuideData.roadName
            )
        }
    }

    /**
     * VDR 模糊匹配
     */
    private fun handleVdrFuzzyInfo(guideData: GuidePanelData) {
        // Works the same as the fuzzy handler, but reads vdrRoadName and sets style 2.
        guidePanel.turnIconRes = guideData.fuzzyGuideData.turnIconRes
        guidePanel.guidePanelStyle = 2 // VDR 模糊引导
        val nextRoadName = guideData.fuzzyGuideData.vdrRoadName
        if (nextRoadName != null && nextRoadName.isNotEmpty()) {
            guidePanel.nextRoadName = JarUtils.getResources().getString(
                R.string.nsdk_string_rg_fuzzy_panel_text,
                guideData.fuzzyGuideData.vdrRoadName
            )
        }
    }

    /**
     * VDR 低精匹配 只展示道路名
     */
    private fun handleVdrLowPrecisionInfo(guideData: GuidePanelData) {
        guidePanel.guidePanelStyle = 3 // VDR 低精引导
        guidePanel.turnIconRes = R.drawable.nsdk_drawable_rg_ic_turn_along
        // A fixed text "往" is placed in exitId rather than an exit number.
        guidePanel.exitId = "往"
        // The highway road name is preferred and the normal next road name is used only when it is
        // null. An empty string is not treated as missing.
        if (guideData.containsGuideModel(GuideLevel.HIGHWAY)) { // 包含高速诱导数据时优先使用高速的道路名
            val nextRoadName =
                guideData.highwayGuideData.getRoadNameByType(4)
            guidePanel.nextRoadName =
                if (nextRoadName != null) nextRoadName else guideData.normalGuideData.nextRoadName
        } else {
            guidePanel.nextRoadName = guideData.normalGuideData.nextRoadName
        }
    }

    /**
     * 无数据道路状态展示
     */
    private fun handleNoDataRoad() {
        // Shows only the fixed two-line text, and leaves the icon and distance at their reset
        // values.
        guidePanel.guidePanelStyle = 7 // 仅道路信息
        guidePanel.setPanelText("当前行驶在", "无数据道路上")
    }

    /**
     * 处理高速引导面板
     */
    private fun handleHighwayGuideInfo(guideData: GuidePanelData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                TAG, "handleHighwayGuideInfo: "
                        + guideData
            )
        }

        guidePanel.guidePanelStyle = 5 // 高速引导
        guidePanel.turnIconRes = R.drawable.nsdk_drawable_rg_ic_turn_along
        // The highway distance goes straight to the number and unit split, without the
        // formatDistance step the normal handler uses.
        val nextDis = guideData.highwayGuideData.remainDistance
        val disStr = GuidePanelInfoModel.getInstance().getDistanceNumber(nextDis)
        val unitStr =
            GuidePanelInfoModel.getInstance().getDistanceUnit(nextDis)
        guidePanel.distance = disStr
        guidePanel.distanceUnit = unitStr
        guidePanel.highwayExitName = guideData.highwayGuideData.exitName
        // 如果exit为空则是沿途，反之为米数
        guidePanel.isHighWayAlongMode =
            guidePanel.highwayExitName == null || guidePanel.highwayExitName!!.isEmpty()
        // A null or empty exit name means along mode, which shows the road name with a bare unit.
        // Otherwise the exit name is shown and "后" is added to the unit.
        if (guidePanel.isHighWayAlongMode) {
            // 沿途模式
            guidePanel.nextRoadName = guideData.highwayGuideData.roadName
        } else {
            guidePanel.nextRoadName = guidePanel.highwayExitName
            guidePanel.distanceUnit = "${unitStr}后"
        }
    }

    companion object {
        /**
         * Tag used for every PRO_NAV log line written by this view model.
         */
        private const val TAG = "RGFloatViewRouteGuideVM"
    }
}
