/*
 * Builds the display model for a 3D route-guidance panel and publishes it through panelData.
 * bindModel gets RouteGuideModel from the UI context and adds its guide-data and guide-state
 * streams as sources of panelData. Whichever stream fires, handleGuideData rebuilds the panel from
 * that new value and the other stream's current value. It resets the shared classicPanel and picks
 * one of four paths: yaw, off-road, not navigating, or a handler for the current GuideLevel.
 * initialDistance keeps exit-progress state between updates, so its value depends on the order in
 * which updates arrive.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.guide.GuideLevel
import com.baidu.navisdk.pronavi.data.guide.GuidePanelData
import com.baidu.navisdk.pronavi.data.guide.RouteStateData
import com.baidu.navisdk.pronavi.data.model.RouteGuideModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuide3DPanelShowModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.holder.RouteGuideExtraParser
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfoModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class RouteGuide3DPanelViewModel : BaseViewModel() {

    /**
     * Set once in bindModel. The source callbacks read its guideState and guideDataManager so each
     * update is paired with the other stream's latest value.
     */
    private var routeInfo: RouteGuideModel? = null
    /**
     * Fallback route state for when the incoming or stored state is null, so the branch checks in
     * handleGuideData never read a null.
     */
    private val defaultGuideInfo = RouteStateData()

    companion object {
        private const val TAG = "RGGuidePanel3DViewVM"
    }

    /**
     * One model reused for every update. handleGuideData resets it, the handlers overwrite its
     * fields, and this same instance is passed to notifyData each time.
     */
    private val classicPanel = RouteGuide3DPanelShowModel()
    private val panelData = ObservableLiveData<RouteGuide3DPanelShowModel>()

    /**
     * Created on first access. setFlag is its only writer in this class.
     */
    private val flagLiveData: ObservableLiveData<Boolean> by lazy { ObservableLiveData<Boolean>() }

    private fun getFlagLiveData(): ObservableLiveData<Boolean> = flagLiveData

    /**
     * Remaining distance captured on the first exit-main-road update and used as the divisor for
     * exit progress. Zero means no value is captured yet; it returns to zero on any
     * normal-guidance update whose level is not EXIT_MAIN_ROAD.
     */
    private var initialDistance = 0f


    /**
     * Fills the normal layout (show type 0) with the turn icon, distance, action text and road
     * name. The distance fields are written only when the formatted distance splits into both a
     * unit and a number; otherwise they keep whatever reset left.
     */
    private fun handleDefaultGuideInfo(defaultGuideInfo: GuidePanelData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "handleDefaultGuideInfo: ${defaultGuideInfo.normalGuideData}")
        }

        classicPanel.setPanelShowType(0)
        classicPanel.setTurnKind(defaultGuideInfo.normalGuideData.turnKind)
        classicPanel.setSubType(defaultGuideInfo.normalGuideData.subType)

        val turnIcon = defaultGuideInfo.normalGuideData.turnIcon
        val segRemainDist: Int = defaultGuideInfo.normalGuideData.remainDistance
        var nextRoadTips: String = defaultGuideInfo.normalGuideData.nextRoadName
        // An empty road name is replaced by the no-name-road resource before the destination
        // checks and the road name below use it.
        if (TextUtils.isEmpty(nextRoadTips)) {
            nextRoadTips = JarUtils.getResources().getString(R.string.nsdk_string_navi_no_name_road)
        }

        // A turn icon of 0 and the along-road flag both fall back to the straight-ahead drawable.
        classicPanel.setTurnIcon(
            if (turnIcon == 0 || defaultGuideInfo.normalGuideData.isAlongRoad) R.drawable.nsdk_drawable_rg_ic_turn_along else turnIcon
        )

        val is4DGuide = defaultGuideInfo.normalGuideData.isShowNow
        val distanceStr = RouteGuideInfoModel.getInstance().formatDistance(segRemainDist)
        val distanceUnit = RouteGuideInfoModel.getInstance().getDistanceUnit(distanceStr)
        var distanceNumber = RouteGuideInfoModel.getInstance().getDistanceNumber(distanceStr)
        // Example: indoors with 3 m left, showNow is true whatever isShowNow says; with 6 m left
        // it is false even if isShowNow is set.
        val isIndoorGuidance = IndoorParkController.getInstance().isIndoorNavi()
        // 室内导航按剩余距离判断，否则按引导数据判断
        val showNow = if (isIndoorGuidance) segRemainDist <= 5 else is4DGuide

        if (distanceUnit != null && distanceNumber != null) {
            if (!showNow) {
                classicPanel.setDistanceUnit(distanceUnit)
                classicPanel.setDistanceNumber(distanceNumber)
            } else {
                // When showNow holds, turnKind 70 keeps the number with an empty unit, and the
                // number becomes "即将进入" only when the road tip equals "目的地". Every other turn kind
                // shows the unit "现在" with no number.
                if (defaultGuideInfo.normalGuideData.turnKind != 70) {
                    classicPanel.setDistanceUnit("现在")
                    classicPanel.setDistanceNumber("")
                } else {
                    classicPanel.setDistanceUnit("")
                    if (nextRoadTips == "目的地") {
                        distanceNumber = "即将进入"
                    }
                    classicPanel.setDistanceNumber(distanceNumber)
                }
            }
        }

        classicPanel.setActionText(
            JarUtils.getResources().getString(
                if (nextRoadTips == "目的地") R.string.nsdk_string_rg_arrive else R.string.nsdk_string_rg_enter
            )
        )

        classicPanel.setRoadName(RouteGuideInfoModel.getInstance().formatRoadName(nextRoadTips))


    }

    /**
     * Single entry point for both observed streams. A null guidePanelData leaves classicPanel as
     * it was, but observers are still notified with it.
     */
    private fun handleGuideData(
        guidePanelData: GuidePanelData?,
        routeData: RouteStateData?
    ) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "handleGuideData: $guidePanelData, $routeData")
        }
        val routeGuideInfo = routeData ?: defaultGuideInfo
        if (guidePanelData != null) {
            // Runs before any handler writes, so each update starts from what reset leaves rather
            // than from the previous level's fields.
            classicPanel.reset()

            // Guidance content is built only once navigation has started or the route is ready.
            // Until then the panel shows just a tip: waiting for recalculation or preparing
            // navigation.
            if (RouteGuideManager.getInstance().isNaviStarted() ||
                RouteGuideInfoModel.getInstance().isRouteReady) {
                // Branch order matters. A real yaw wins over off-road, while a fake yaw falls
                // through to the off-road check and then to normal guidance.
                when {
                    // 偏航且非模拟偏航
                    routeGuideInfo.isYawing && !routeGuideInfo.isFakeYawing -> {
                        classicPanel.setPanelShowType(2)
                        classicPanel.setYawing(true)
                        classicPanel.setTipText(
                            JarUtils.getResources().getString(
                                if (IndoorParkController.getInstance().isIndoorNavi()) {
                                    R.string.nsdk_string_indoor_nav_route_plan_yawing_text
                                } else {
                                    R.string.nsdk_string_rg_nav_route_plan_yawing_text
                                }
                            )
                        )
                    }

                    // 脱离路线
                    routeGuideInfo.isCarLogoFree -> handleOffRoad()

                    // 正常导航
                    else -> {
                        // 非出口引导时重置进度
                        if (guidePanelData.currentGuideModel != GuideLevel.EXIT_MAIN_ROAD) {
                            // Clearing the captured distance here lets the next exit measure
                            // progress from its own first distance. Yaw and off-road updates skip
                            // this step, so the captured value survives them.
                            initialDistance = 0f
                            classicPanel.setExitProgress(0f)
                        }

                        // HIDE_GUIDE only marks the panel invisible, and unlisted levels add no
                        // content beyond the reset.
                        when (guidePanelData.currentGuideModel) {
                            GuideLevel.EXIT_MAIN_ROAD -> handleExitMainRoadInfo(guidePanelData)
                            GuideLevel.NORMAL -> handleDefaultGuideInfo(guidePanelData)
                            GuideLevel.VDR_FUZZY -> handleVdrFuzzyGuide(guidePanelData)
                            GuideLevel.FUZZY -> handleFuzzyGuide(guidePanelData)
                            GuideLevel.VDR_LOW_PRECISION -> handleVdrLowPrecisionGuide(guidePanelData)
                            GuideLevel.HIGHWAY -> handleHighwayGuide(guidePanelData)
                            GuideLevel.HIDE_GUIDE -> {
                                classicPanel.setVisible(false)
                            }
                            else -> {}
                        }
                    }
                }
            } else {
                // 非导航状态
                classicPanel.setPanelShowType(2)
                classicPanel.setTipText(
                    JarUtils.getResources().getString(
                        if (RouteGuideInfoModel.getInstance().isWaitingRecalcRoute) {
                            R.string.nsdk_string_rg_is_wait_recalc_route
                        } else {
                            R.string.nsdk_string_rg_is_preparing_nav
                        }
                    )
                )
            }
        }
        // Runs on every update, including one with null guidePanelData.
        notifyData(panelData, classicPanel)
    }

    /**
     * Exit-main-road layout (show type 1) with progress, IC code and exit name. Unlike the normal
     * handler, it ignores indoor state and uses only isShowNow.
     */
    private fun handleExitMainRoadInfo(guidePanelData: GuidePanelData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(TAG, "handleExitMainRoadInfo: ${guidePanelData.normalGuideData}")
        }

        classicPanel.setPanelShowType(1)

        // 转向图标
        val turnIcon = guidePanelData.normalGuideData.turnIcon
        // 剩余距离
        val segRemainDist = guidePanelData.normalGuideData.remainDistance
        // 道路名称
        val nextRoadTips = guidePanelData.normalGuideData.nextRoadName

        // 计算进度
        if (initialDistance == 0f) initialDistance = segRemainDist.toFloat()
        // Example: a first update at 800 m captures 800, giving progress 0; a later update at 200
        // m gives (800 - 200) / 800 = 0.75.
        val progress = (initialDistance - segRemainDist) / initialDistance
        classicPanel.setExitProgress(progress)

        // 设置图标
        classicPanel.setTurnIcon(
            if (turnIcon == 0 || guidePanelData.normalGuideData.isAlongRoad) {
                R.drawable.nsdk_drawable_rg_ic_turn_along
            } else {
                turnIcon
            }
        )

        // 处理距离显示
        val is4DGuide = guidePanelData.normalGuideData.isShowNow
        val distanceStr = RouteGuideInfoModel.getInstance().formatDistance(segRemainDist)
        val distanceUnit = RouteGuideInfoModel.getInstance().getDistanceUnit(distanceStr)
        var distanceNumber = RouteGuideInfoModel.getInstance().getDistanceNumber(distanceStr)

        if (distanceUnit != null && distanceNumber != null) {
            // The number is written in both branches; when showing now, it is blanked and the unit
            // is "现在".
            if (!is4DGuide) {
                classicPanel.setDistanceUnit(distanceUnit)
            } else {
                classicPanel.setDistanceUnit("现在")
                distanceNumber = ""
            }
            classicPanel.setDistanceNumber(distanceNumber)
        }

        // exitCode and exitExtra are parsed into a bundle: its "id" becomes the IC code and its
        // "name" the destination. A null bundle leaves both null.
        val bundle: Bundle? = RouteGuideExtraParser.parseExitInfo(
            guidePanelData.normalGuideData.exitCode,
            guidePanelData.normalGuideData.exitExtra
        )
        val icCode = bundle?.getString("id", null)
        val destin = bundle?.getString("name", null)

        // 设置高速信息
        if (!icCode.isNullOrEmpty()) {
            classicPanel.setIcCode(
                JarUtils.getResources().getString(R.string.nsdk_string_hw_ic_code, icCode)
            )
        }

        val exitName = guidePanelData.normalGuideData.exitName
        if (!TextUtils.isEmpty(exitName)) {
            val exitLabel = JarUtils.getResources().getString(R.string.nsdk_rg_go_out)
            // Two spaces separate the go-out label from the exit name.
            classicPanel.setExitText("$exitLabel  $exitName")
        }

        // 处理下方提示文本
        val nextRoadName = RouteGuideInfoModel.getInstance().formatRoadName(nextRoadTips)
        // If the exit info gives a destination, the action is always destine-for. Without one, a
        // formatted road name ending in "方向" also gives destine-for, "目的地" gives arrive, and
        // anything else gives enter.
        val messageTmp = when {
            TextUtils.isEmpty(destin) ->
                if (!nextRoadName.endsWith("方向")) {
                    if (TextUtils.equals("目的地", nextRoadName)) {
                        R.string.nsdk_string_rg_arrive
                    } else {
                        R.string.nsdk_string_rg_enter
                    }
                } else {
                    R.string.nsdk_string_rg_destine_for
                }
            else -> R.string.nsdk_string_rg_destine_for
        }

        classicPanel.setActionText(JarUtils.getResources().getString(messageTmp))
        // The road name prefers the parsed destination, then the formatted next road. An empty raw
        // road name sets null.
        if (!destin.isNullOrEmpty()) {
            classicPanel.setRoadName(destin.toString())
        } else {
            if (nextRoadTips.isEmpty()) {
                classicPanel.setRoadName(null)
            } else {
                classicPanel.setRoadName(nextRoadName)
            }
        }

    }

    /**
     * Fuzzy layout (show type 2). The icon is always set; the road name is set only when fuzzyText
     * is non-empty, wrapped in the fuzzy panel format string.
     */
    private fun handleFuzzyGuide(guidePanelData: GuidePanelData) {
        classicPanel.setTurnIcon(guidePanelData.fuzzyGuideData.turnIcon)
        classicPanel.setPanelShowType(2)

        if (guidePanelData.fuzzyGuideData.fuzzyText.isNotEmpty()) {
            classicPanel.setRoadName(
                JarUtils.getResources().getString(
                    R.string.nsdk_string_rg_fuzzy_panel_text,
                    guidePanelData.fuzzyGuideData.fuzzyText
                )
            )
        }
    }

    /**
     * Highway layout (show type 0) always uses the straight-ahead icon. remainDistanceText is
     * already text, so it is split directly, and both the unit and the number are set even when
     * they are null.
     */
    private fun handleHighwayGuide(guidePanelData: GuidePanelData) {
        classicPanel.setPanelShowType(0)

        classicPanel.setTurnIcon(R.drawable.nsdk_drawable_rg_ic_turn_along)

        val segRemainDist = guidePanelData.highwayGuideData.remainDistanceText
        val distanceUnit = RouteGuideInfoModel.getInstance().getDistanceUnit(segRemainDist)
        val distanceNumber = RouteGuideInfoModel.getInstance().getDistanceNumber(segRemainDist)

        classicPanel.setDistanceUnit(distanceUnit)
        classicPanel.setDistanceNumber(distanceNumber)

        val bundle: Bundle? = RouteGuideExtraParser.parseExitInfo(
            guidePanelData.normalGuideData.exitCode,
            guidePanelData.normalGuideData.exitExtra
        )
        val icCode = bundle?.getString("id", null)
        val destin = bundle?.getString("name", null)
        // The parsed destination is the first choice for the exit text; exitDirection fills it
        // only when that is null or empty.
        classicPanel.setExitText(
            destin
        )

        if (!icCode.isNullOrEmpty()) {
            classicPanel.setIcCode(
                JarUtils.getResources().getString(R.string.nsdk_string_hw_ic_code, icCode)
            )
        }

        if (classicPanel.exitText.isNullOrEmpty()) {
            classicPanel.setExitText(guidePanelData.highwayGuideData.exitDirection)
        }
        // The direction is shown when there is no exit text or the exit text already contains the
        // direction. In that case the direction becomes the road name; otherwise the destine-for
        // action text and the direction suffix are set instead.
        val isShowDirection = classicPanel.exitText.isNullOrEmpty() ||
                classicPanel.exitText.contains(guidePanelData.highwayGuideData.direction)
        classicPanel.setShowDirection(isShowDirection)

        if (classicPanel.isShowDirection()) {
            classicPanel.setRoadName(guidePanelData.highwayGuideData.direction)
        } else {
            classicPanel.setActionText(
                JarUtils.getResources().getString(R.string.nsdk_string_rg_destine_for)
            )
            classicPanel.setDirectionSuffix(
                JarUtils.getResources().getString(R.string.bnav_string_hw_direction)
            )
        }
    }

    /**
     * Off-road state replaces guidance with a fixed tip (show type 2).
     */
    private fun handleOffRoad() {
        classicPanel.setPanelShowType(2)
        classicPanel.setTipText("行驶在无数据道路上")
    }

    /**
     * Same as handleFuzzyGuide, except that it reads vdrFuzzyText.
     */
    private fun handleVdrFuzzyGuide(guidePanelData: GuidePanelData) {
        classicPanel.setTurnIcon(guidePanelData.fuzzyGuideData.turnIcon)
        classicPanel.setPanelShowType(2)

        if (guidePanelData.fuzzyGuideData.vdrFuzzyText.isNotEmpty()) {
            classicPanel.setRoadName(
                JarUtils.getResources().getString(
                    R.string.nsdk_string_rg_fuzzy_panel_text,
                    guidePanelData.fuzzyGuideData.vdrFuzzyText
                )
            )
        }
    }

    /**
     * Builds one road-name string from three parts stored on the panel. With highway data present,
     * getRoadName(4) comes first and the normal next road name is used when it returns null.
     */
    private fun handleVdrLowPrecisionGuide(guidePanelData: GuidePanelData) {
        classicPanel.setPanelShowType(2)
        classicPanel.setTurnIcon(R.drawable.nsdk_drawable_rg_ic_turn_along)
        classicPanel.setActionText("往")

        if (guidePanelData.containsGuideModel(GuideLevel.HIGHWAY)) {
            classicPanel.setRoadName(
                guidePanelData.highwayGuideData.getRoadName(4) ?: guidePanelData.normalGuideData.nextRoadName
            )
        } else {
            classicPanel.setRoadName(guidePanelData.normalGuideData.nextRoadName)
        }
        classicPanel.setDirectionSuffix("方向")
        // Reads back the action text, road name and suffix set above, so it must stay after them.
        // For example, road name R becomes "往" + R + "方向".
        classicPanel.setRoadName(
            classicPanel.actionText
                    + classicPanel.roadName
                    + classicPanel.directionSuffix
        )
    }

    fun setFlag(flag: Boolean) {
        getFlagLiveData().setValue(flag)
    }

    /**
     * Returned as LiveData, so callers can observe panel models but get no setter from this
     * method.
     */
    fun getPanelData(): LiveData<RouteGuide3DPanelShowModel> {
        return panelData
    }

    /**
     * Needs a UiContext that holds a RouteGuideModel. If either is missing, no source is added and
     * this method gives panelData no updates.
     */
    override fun bindModel() {
        super.bindModel()
        val uiContext = this.uiContext as UiContext?
        uiContext?.let { context ->
            routeInfo = context.getModel(RouteGuideModel::class.java)

            // Each callback pairs the new value with the other stream's current value read from
            // routeInfo, so an update on either side rebuilds the whole panel.
            routeInfo?.let { routeInfo ->
                // 观察导航数据
                panelData.addSource(routeInfo.getGuideLiveData()) { guideData ->
                    // 更新面板
                    handleGuideData(guideData, this@RouteGuide3DPanelViewModel.routeInfo?.guideState)
                }

                // 观察路线状态
                panelData.addSource(routeInfo.guideStateLive) { routeData ->
                    handleGuideData(
                        this@RouteGuide3DPanelViewModel.routeInfo?.guideDataManager,
                        routeData
                    )
                }
            }
        }
    }
}
