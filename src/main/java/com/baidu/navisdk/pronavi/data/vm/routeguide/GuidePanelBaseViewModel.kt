/*
 * Turns route-guidance data and route state from a RouteGuideModel into one
 * RouteGuideMultiPanelShowModel that the guide panel observes through panelLiveData. onCreate
 * registers both of the model's live sources on that mediator. Each emission calls handleGuideData
 * with the new value from one source and the model's current value from the other. handleGuideData
 * resets the shared panelData, picks a loading, yaw, no-data or per-GuideLevel branch, lets that
 * branch fill panelData, and then publishes it. initialDistance is the only working state kept
 * across updates, and it is used to compute exit progress.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide

import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.guide.GuideLevel
import com.baidu.navisdk.pronavi.data.guide.GuidePanelData
import com.baidu.navisdk.pronavi.data.guide.RouteStateData
import com.baidu.navisdk.pronavi.data.model.RouteGuideModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideMultiPanelShowModel
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.holder.RouteGuideExtraParser
import com.baidu.navisdk.ui.routeguide.model.RouteGuideUiModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

open class GuidePanelBaseViewModel : BaseViewModel() {

    /**
     * Icon used on yaw and not-ready loading panels. Subclasses may override it, as
     * GuidePanelICarViewModel does with 0.
     */
    open val defaultIconRes: Int
        get() = R.drawable.bnav_common_progress_cycle

    /**
     * Set in onCreate and left null when there is no page UI. In that case each change callback
     * passes null for the other source.
     */
    private var dataModel: RouteGuideModel? = null
    /**
     * Distance captured on the first EXIT_MAIN_ROAD update and used as the denominator of exit
     * progress. It is cleared whenever another guide level is dispatched, so each exit run starts
     * fresh.
     */
    private var initialDistance = 0.0f
    /**
     * Fallback used when the state argument is null, so handleGuideData always has a status to
     * read.
     */
    private val defaultGuideStatus = RouteStateData()

    /**
     * A single mutable model reused for every update. handleGuideData resets it first so that
     * fields set by one branch do not carry into the next.
     */
    private val panelData = RouteGuideMultiPanelShowModel()
    private val panelLiveData = ObservableLiveData<RouteGuideMultiPanelShowModel>()
    /**
     * Fills the normal-guidance panel (show type 0) with turn kind and icon, remaining distance
     * and time, an arrive or enter prefix, and the formatted road name.
     */
    private fun handleNormalGuide(guideInfo: GuidePanelData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                "RGGuidePanelBaseViewVM",
                "handleDefaultGuideInfo: ${guideInfo.normalGuideData}"
            )
        }
        panelData.setPanelShowType(0)
        panelData.setTurnKind(guideInfo.normalGuideData.turnKind)
        panelData.setTurnSubKind(guideInfo.normalGuideData.turnSubKind)
        var resId = guideInfo.normalGuideData.turnIconRes
        val remainDistance = guideInfo.normalGuideData.remainDistance
        var roadName = guideInfo.normalGuideData.roadName
        // An empty road name is replaced by the no-name-road string before the "目的地" checks and
        // formatting below.
        if (roadName.isEmpty()) {
            roadName = JarUtils.getResources()
                .getString(R.string.nsdk_string_navi_no_name_road)
        }

        //箭头
        resId = if (resId == 0 || guideInfo.normalGuideData.isAlongRoad) {
            R.drawable.nsdk_drawable_rg_ic_turn_along
        } else {
            resId
        }
        // resId is the along-road arrow when the engine gave 0 or flagged isAlongRoad, otherwise
        // the engine's own icon.
        panelData.setTurnIcon(resId)

        val mNavMask = guideInfo.normalGuideData.isTurnNow
        // Distance and time texts both come from one formatted remaining-distance value. If either
        // is null, the remaining fields keep their reset values.
        val timeAndDistance = RouteGuideUiModel.getInstance().formatRemainDistance(remainDistance)
        val distance = RouteGuideUiModel.getInstance().getDistanceText(timeAndDistance)
        val time = RouteGuideUiModel.getInstance().getTimeText(timeAndDistance)
        // 室内停车场导航时，剩余距离不超过5米即视为“现在”
        val showNow = if (IndoorParkController.getInstance().isIndoorParkNavi()) {
            remainDistance <= 5
        } else {
            // Outside indoor parking, the engine's isTurnNow flag alone decides, whatever the
            // distance.
            mNavMask
        }
        if (distance != null && time != null) {
            if (!showNow) {
                panelData.setRemainDistance(distance)
                panelData.setRemainTime(time)
            } else {
                // For turn kinds other than 70, the distance reads "现在" and the time is blank. For
                // 70, the distance is blank and the time slot shows "即将进入" when the road is "目的地",
                // otherwise the normal time text.
                if (guideInfo.normalGuideData.turnKind != 70) {
                    panelData.setRemainDistance("现在")
                    panelData.setRemainTime("")
                } else {
                    panelData.setRemainDistance("")
                    panelData.setRemainTime(
                        if ("目的地" == roadName) "即将进入" else time
                    )
                }
            }
        }
        // The prefix compares the unformatted road name, so only an exact "目的地" selects the arrive
        // string. Every other name, including the no-name fallback, gets the enter string.
        panelData.setPrefixText(
            JarUtils.getResources()
                .getString(
                    if ("目的地" == roadName) R.string.nsdk_string_rg_arrive else R.string.nsdk_string_rg_enter
                )
        )
        panelData.setRoadName(RouteGuideUiModel.getInstance().formatRoadName(roadName))
    }

    /**
     * Central dispatcher for both sources. A null data argument skips every change but still
     * republishes the current panelData. A null status falls back to defaultGuideStatus.
     */
    private fun handleGuideData(data: GuidePanelData?, dataStatus: RouteStateData?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("RGGuidePanelBaseViewVM", "handleGuideData: $data, $dataStatus")
        }
        val status = dataStatus ?: defaultGuideStatus
        if (data != null) {
            // Clearing here means every branch below starts from defaults and sets only what it
            // needs.
            panelData.reset()

            // Either readiness flag unlocks real guidance. When neither is set, the else branch
            // shows a loading panel instead.
            if (RouteGuideManager.getInstance().isNaviReady() || RouteGuideUiModel.getInstance().guideReady) {
                // A fake yaw is not treated as yawing and falls through to the normal dispatch.
                if (status.isYawing && !status.isFakeYawing) {
                    panelData.setPanelShowType(2)
                    panelData.setYawing(true); panelData.setPanelVisible(true)
                    panelData.setTurnIcon(defaultIconRes)
                    // Indoor parking navigation uses its own yaw text.
                    if (IndoorParkController.getInstance().isIndoorParkNavi()) {
                        panelData.setLoadingText(
                            JarUtils.getResources()
                                .getString(R.string.nsdk_string_indoor_nav_route_plan_yawing_text)
                        )
                    } else {
                        panelData.setLoadingText(
                            JarUtils.getResources()
                                .getString(R.string.nsdk_string_rg_nav_route_plan_yawing_text)
                        )
                    }
                } else {
                    // The car-logo-free state overrides every guide level with the no-data-road
                    // message.
                    if (status.isCarLogoFree) {
                        handleNoDataRoad()
                    } else {
                        // 穿行状态非出主路时，重置
                        if (data.currentGuideModel != GuideLevel.EXIT_MAIN_ROAD) {
                            initialDistance = 0.0f
                            panelData.setExitProgress(0.0f)
                        }

                        // Each handler writes into panelData. HIDE_GUIDE only hides the guide
                        // part, and any other level leaves panelData at its reset values.
                        when (data.currentGuideModel) {
                            GuideLevel.VDR_LOW_PRECISION -> {
                                handleVdrLowPrecisionInfo(data)
                            }
                            GuideLevel.VDR_FUZZY -> {
                                handleVdrFuzzyInfo(data)
                            }
                            // 模糊引导
                            GuideLevel.FUZZY -> {
                                handleFuzzyInfo(data)
                            }
                            // 普通引导
                            GuideLevel.NORMAL -> {
                                handleNormalGuide(data)
                            }
                            // 高速引导
                            GuideLevel.HIGHWAY -> {
                                handleHighwayInfo(data)
                            }
                            // 出主路引导
                            GuideLevel.EXIT_MAIN_ROAD -> {
                                handleExitMainRoadInfo(data)
                            }
                            // 隐藏引导面板
                            GuideLevel.HIDE_GUIDE -> {
                                panelData.setGuideVisible(false)
                            }
                            else -> {
                            }
                        }
                    }
                }
            } else {
                panelData.setPanelShowType(2)
                panelData.setPanelVisible(true)
                panelData.setTurnIcon(defaultIconRes)
                // Waiting for a recalculated route takes precedence over the generic preparing
                // text.
                if (RouteGuideUiModel.getInstance().waitingRecalcRoute) {
                    panelData.setLoadingText(JarUtils.getResources().getString(R.string.nsdk_string_rg_is_wait_recalc_route))
                } else {
                    panelData.setLoadingText(JarUtils.getResources().getString(R.string.nsdk_string_rg_is_preparing_nav))
                }
            }
        }
        // Runs on every call, even when data was null and nothing changed.
        updateValue(panelLiveData, panelData)
    }

    private fun onGuideInfoChanged(data: GuidePanelData?) {
        // Pairs the new guide data with the model's current state. The state is null if dataModel
        // was never set.
        handleGuideData(data, dataModel?.guideState)
    }

    private fun onGuideStatusChanged(status: RouteStateData?) {
        // Pairs the new state with the model's current guide data, so a state change alone
        // re-renders the panel.
        handleGuideData(dataModel?.guideDataManager, status)
    }

    /**
     * Fills the exit-main-road panel (show type 1) with progress toward the exit, turn icon,
     * distance or "现在", exit code, exit distance text, and a prefix with a road or exit name.
     */
    private fun handleExitMainRoadInfo(data: GuidePanelData) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                "RGGuidePanelBaseViewVM",
                "handleExitMainRoadInfo: ${data.normalGuideData}"
            )
        }
        panelData.setPanelShowType(1)
        val turnIcon = data.normalGuideData.turnIconRes
        val distance = data.normalGuideData.remainDistance
        val roadName = data.normalGuideData.roadName
        if (initialDistance == 0.0f) {
            initialDistance = distance.toFloat()
        }
        // Progress is the share of the first-seen distance already covered. For example, with
        // initialDistance 1000 and distance 250, (1000 - 250) / 1000 = 0.75.
        val currentProgress = initialDistance - distance
        val exitProgress = currentProgress / initialDistance
        panelData.setExitProgress(exitProgress)
        val mTrunIconRes = turnIcon
        panelData.setTurnIcon(
            if (mTrunIconRes == 0 || data.normalGuideData.isAlongRoad) {
                R.drawable.nsdk_drawable_rg_ic_turn_along
            } else {
                mTrunIconRes
            }
        )

        val navMask = data.normalGuideData.isTurnNow
        val timeAndDistance = RouteGuideUiModel.getInstance().formatRemainDistance(distance)
        val distanceText = RouteGuideUiModel.getInstance().getDistanceText(timeAndDistance)
        val timeText = RouteGuideUiModel.getInstance().getTimeText(timeAndDistance)
        // Unlike normal guidance, there is no indoor or turn-kind case here: isTurnNow alone
        // switches the panel to "现在".
        if (distanceText != null && timeText != null) {
            if (!navMask) {
                panelData.setRemainDistance(distanceText)
                panelData.setRemainTime(timeText)
            } else {
                panelData.setRemainDistance("现在")
                panelData.setRemainTime("")
            }
        }

        // Exit id and name come from the parsed bundle. A null parse leaves both null, so neither
        // an exit code nor an exit name is used.
        val exitInfoStr = RouteGuideExtraParser.parseExitInfo(
            data.normalGuideData.exitIdInfo,
            data.normalGuideData.exitNameInfo
        )
        val exitIdStr = exitInfoStr?.getString("id", null)
        val exitName = exitInfoStr?.getString("name", null)
        if (!exitIdStr.isNullOrEmpty()) {
            panelData.setExitCode(
                JarUtils.getResources()
                    .getString(R.string.nsdk_string_hw_ic_code, exitIdStr)
            )
        }
        // The exit distance text is shown after the go-out string and two spaces, and only when it
        // is non-empty.
        val dgDistance = data.normalGuideData.exitDistanceText
        if (!TextUtils.isEmpty(dgDistance)) {
            val s = JarUtils.getResources().getString(R.string.nsdk_rg_go_out) + "  " + dgDistance
            panelData.setExitInfo(s)
        }

        val enterRoadName = RouteGuideUiModel.getInstance().formatRoadName(roadName)
        // With an exit name, the prefix is destine_for. Without one, it is destine_for when the
        // formatted road name contains "方向", arrive when it equals "目的地", and enter otherwise.
        val prefixTextId =
            if (exitName.isNullOrEmpty()) if (enterRoadName.contains("方向")) R.string.nsdk_string_rg_destine_for else
                if (TextUtils.equals("目的地", enterRoadName)) R.string.nsdk_string_rg_arrive else R.string.nsdk_string_rg_enter else R.string.nsdk_string_rg_destine_for
        panelData.setPrefixText(JarUtils.getResources().getString(prefixTextId))
        // Road name precedence is the exit name first, then the formatted road name if the raw
        // name is non-empty, otherwise null.
        if (!exitName.isNullOrEmpty()) {
            panelData.setRoadName(exitName)
        } else if (roadName.isNotEmpty()) {
            panelData.setRoadName(enterRoadName)
        } else {
            panelData.setRoadName(null)
        }
    }

    /**
     * Fuzzy guidance (show type 2) shows the fuzzy icon. Only when a road name exists is that name
     * wrapped in the fuzzy panel template.
     */
    private fun handleFuzzyInfo(data: GuidePanelData) {
        panelData.setTurnIcon(data.fuzzyGuideData.iconRes)
        panelData.setPanelShowType(2)
        if (data.fuzzyGuideData.roadName.isNotEmpty()) {
            panelData.setRoadName(
                JarUtils.getResources()
                    .getString(R.string.nsdk_string_rg_fuzzy_panel_text, data.fuzzyGuideData.roadName)
            )
        }
    }

    /**
     * Highway guidance (show type 0) always uses the along-road arrow. Distance and time come from
     * highwayGuideData.remainInfo, but exit id and name come from normalGuideData.
     */
    private fun handleHighwayInfo(data: GuidePanelData) {
        panelData.setPanelShowType(0)
        panelData.setTurnIcon(R.drawable.nsdk_drawable_rg_ic_turn_along)

        val remainInfo = data.highwayGuideData.remainInfo
        val remainDistance = RouteGuideUiModel.getInstance().getDistanceText(remainInfo)
        val remainTime = RouteGuideUiModel.getInstance().getTimeText(remainInfo)
        panelData.setRemainDistance(remainDistance)
        panelData.setRemainTime(remainTime)

        val exitInfoStr = RouteGuideExtraParser.parseExitInfo(
            data.normalGuideData.exitIdInfo,
            data.normalGuideData.exitNameInfo
        )
        val exitIdStr = exitInfoStr?.getString("id", null)
        val exitName = exitInfoStr?.getString("name", null)
        panelData.setExitInfo(exitName)
        if (!exitIdStr.isNullOrEmpty()) {
            panelData.setExitCode(
                JarUtils.getResources()
                    .getString(R.string.nsdk_string_hw_ic_code, exitIdStr)
            )
        }

        // When there is no exit name, the highway exit direction is used instead.
        if (panelData.exitInfo.isNullOrEmpty()) {
            panelData.setExitInfo(data.highwayGuideData.exitDirection)
        }
        // Only the road name is shown when there is no exit text or the exit text already contains
        // the road name. Otherwise the destine_for prefix and direction suffix frame the exit
        // info.
        panelData.setShowRoadNameOnly(panelData.exitInfo.isNullOrEmpty() || panelData.exitInfo
            .contains(data.highwayGuideData.roadName))
        if (panelData.isShowRoadNameOnly) {
            panelData.setRoadName(data.highwayGuideData.roadName)
        } else {
            panelData.setPrefixText(JarUtils.getResources().getString(R.string.nsdk_string_rg_destine_for))
            panelData.setSuffixText(JarUtils.getResources().getString(R.string.bnav_string_hw_direction))
        }
    }

    /**
     * Same as handleFuzzyInfo, but it reads vdrRoadName.
     */
    private fun handleVdrFuzzyInfo(data: GuidePanelData) {
        panelData.setTurnIcon(data.fuzzyGuideData.iconRes)
        panelData.setPanelShowType(2)
        if (data.fuzzyGuideData.vdrRoadName.isNotEmpty()) {
            panelData.setRoadName(
                JarUtils.getResources()
                    .getString(R.string.nsdk_string_rg_fuzzy_panel_text, data.fuzzyGuideData.vdrRoadName)
            )
        }
    }

    /**
     * Shows only a loading text in show type 2; no icon or distance is set.
     */
    private fun handleNoDataRoad() {
        panelData.setPanelShowType(2)
        panelData.setLoadingText("行驶在无数据道路上")
    }

    /**
     * Builds one phrase into roadName: for road "X" the result is "往X方向". On highway guidance the
     * name from getRoadNameByType(4) is preferred, falling back to the normal road name when that
     * is null.
     */
    private fun handleVdrLowPrecisionInfo(data: GuidePanelData) {
        panelData.setPanelShowType(2)
        panelData.setTurnIcon(R.drawable.nsdk_drawable_rg_ic_turn_along)
        panelData.setPrefixText("往")
        if (data.containsGuideModel(GuideLevel.HIGHWAY)) {
            val targetRoad = data.highwayGuideData.getRoadNameByType(4)
                ?: data.normalGuideData.roadName
            panelData.setRoadName(targetRoad)
        } else {
            val targetRoad = data.normalGuideData.roadName
            panelData.setRoadName(targetRoad)
        }
        panelData.setSuffixText("方向")
        // 拼接为可展示的文本
        panelData.setRoadName(panelData.prefixText + panelData.roadName + panelData.suffixText)
    }

    /**
     * Returned as a MediatorLiveData so observers receive each republished panelData.
     */
    fun getPanelLiveData(): MediatorLiveData<RouteGuideMultiPanelShowModel> {
        return panelLiveData
    }

    override fun onCreate() {
        super.onCreate()
        // Without a page UI, no sources are added and the panel never updates.
        getPageUi()?.apply {
            dataModel = getDataModel(RouteGuideModel::class.java)
            dataModel?.apply {
                // MediatorLiveData forwards source changes only while panelLiveData has an active
                // observer.
                panelLiveData.addSource(getGuideLiveData()) {
                    onGuideInfoChanged(it)
                }
                panelLiveData.addSource(guideStateLive) {
                    onGuideStatusChanged(it)
                }
            }
        }
    }
}
