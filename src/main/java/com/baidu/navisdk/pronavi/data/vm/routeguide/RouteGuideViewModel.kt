/*
 * Turns guide-panel data and route state from a RouteGuideModel into one shared
 * ClassicGuidePanelBase, which observers receive through guideLiveData. onCreate subscribes to the
 * model's guide-data and guide-state live data, and either change re-runs handleGuideData with the
 * other half read fresh from the model. handleGuideData resets the panel and then checks, in
 * order: no route yet (loading), a real yaw, a car-logo-free state (no-data road), and finally the
 * GuideLevel. The level picks one handler that fills the style, icon, command and road-name
 * fields. Every update mutates and re-emits the same panel object rather than building a new one.
 */
package com.baidu.navisdk.pronavi.data.vm.routeguide

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pageframe.ui.PageUi
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.guide.GuideLevel
import com.baidu.navisdk.pronavi.data.guide.GuidePanelData
import com.baidu.navisdk.pronavi.data.guide.RouteStateData
import com.baidu.navisdk.pronavi.data.model.RouteGuideModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.ClassicGuidePanelBase
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.holder.RouteGuideExtraParser
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel as RouteGuideUiModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class RouteGuideViewModel : BaseViewModel() {

    /**
     * Stays null until onCreate finds a RouteGuideModel in the UI context; the source lambdas read
     * it again on each call, so they see the model's current guide state or data.
     */
    private var dataModel: RouteGuideModel? = null

    /**
     * Substituted when no route state is supplied, so the yaw and car-logo checks below can read
     * flags without null checks.
     */
    private val defaultGuideState = RouteStateData()

    /**
     * A single instance reused for every update; handlers write onto it after reset() and
     * observers receive this same object each time.
     */
    private val classicPanel = ClassicGuidePanelBase()
    /**
     * Merges both model sources; only emissions from handleGuideData reach observers, and the
     * payload is always classicPanel.
     */
    private val guideLiveData = ObservableLiveData<ClassicGuidePanelBase>()

    /**
     * The update flag is true from the guide-data source and false from the state source; here it
     * only appears in the log line.
     */
    private fun handleGuideData(guideInfo: GuidePanelData?, guideState: RouteStateData?, update: Boolean) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.printLog(TAG, "handleGuideData: $guideInfo, $guideState, $update")
        }
        // Shadows the parameter so the rest of the method never sees a null state.
        val guideState = guideState ?: defaultGuideState
        guideInfo?.let {
            // reset() runs before any setter, so each branch below starts writing onto a freshly
            // reset panel.
            classicPanel.reset()

            classicPanel.setRouteGuideModel(it.routeGuideModel)

            val isUseCruise = it.routeGuideModel.checkUseCruise(it.normalGuideData.naviCurCmd)
            classicPanel.setUseCruise(isUseCruise)

            // A route counts as ready if either singleton reports it; if neither does, the loading
            // branch wins over every other state.
            val routeSearched = RouteGuideManager.getInstance().isRouteSearched() || RouteGuideUiModel.getInstance().isGuideReady
            if (!routeSearched) {
                classicPanel.setGuideStyle(6)
                classicPanel.setTurnIconId(R.drawable.bnav_common_progress_cycle)
                // While recalculating, the wait-for-recalculation text is shown; otherwise the
                // preparing-navigation text is shown.
                val loadingHint = if (RouteGuideUiModel.getInstance().isRecalculating) {
                    JarUtils.getResources().getString(R.string.nsdk_string_rg_is_wait_recalc_route)
                } else {
                    JarUtils.getResources().getString(R.string.nsdk_string_rg_is_preparing_nav)
                }
                classicPanel.setLoadingText(loadingHint)
                return@let
            }

            // A fake yaw does not take this branch. For example, isYawing=true with
            // isFakeYawing=true falls through to the car-logo and level checks.
            if (guideState.isYawing && !guideState.isFakeYawing) {
                classicPanel.setGuideStyle(6)
                classicPanel.setYawing(true)
                // Indoor navigation gets its own yaw icon and text; outdoors the progress-cycle
                // icon is reused.
                val yawingHint = if (IndoorParkController.getInstance().isIndoorNavi()) {
                    classicPanel.setTurnIconId(R.drawable.nsdk_rg_indoor_yawing)
                    JarUtils.getResources().getString(R.string.nsdk_string_indoor_nav_route_plan_yawing_text)
                } else {
                    classicPanel.setTurnIconId(R.drawable.bnav_common_progress_cycle)
                    JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_route_plan_yawing_text)
                }
                classicPanel.setLoadingText(yawingHint)
                return@let
            }

            if (guideState.isCarLogoFree) {
                handleNoDataRoad()
                return@let
            }

            val curGuideStyle = it.currentGuideModel
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.printLog(TAG, "handleGuideData curGuideStyle: $curGuideStyle")
            }

            // Levels outside these seven leave the panel as reset(), with only the route model and
            // cruise flag set.
            when (curGuideStyle) {
                GuideLevel.VDR_FUZZY -> {
                    handleVdrFuzzyGuideInfo(it)
                }
                GuideLevel.FUZZY -> {
                    handleFuzzyGuideInfo(it)
                }
                GuideLevel.VDR_LOW_PRECISION -> {
                    handleLowPrecisionGuideInfo(it)
                }
                GuideLevel.HIGHWAY -> {
                    handleHighwayGuideInfo(it)
                }
                GuideLevel.EXIT_MAIN_ROAD -> {
                    handleExitMainRoadInfo(it)
                }
                GuideLevel.NORMAL -> {
                    handleDefaultGuideInfo(it)
                }
                GuideLevel.HIDE_GUIDE -> {
                    classicPanel.setGuideVisible(false)
                }
                else -> {}
            }
        }
        // Runs even when guideInfo is null; the panel then keeps whatever the previous update
        // wrote, because reset() is skipped.
        updateLiveData(guideLiveData, classicPanel)
    }

    /**
     * When the fuzzy data has no next road name, the UI model's fuzzyTV is written back into
     * fuzzyGuideData, so later updates reuse it. If both are empty, no next road name is set.
     */
    private fun handleFuzzyGuideInfo(guideInfo: GuidePanelData) {
        val fuzzyGuideData = guideInfo.fuzzyGuideData
        classicPanel.setTurnIconId(fuzzyGuideData.getTurnIconId())
        classicPanel.setGuideStyle(1)
        if (fuzzyGuideData.fuzzyNextRoadName.isNullOrEmpty()) {
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.printLog(TAG, "handleFuzzyGuideInfo: fuzzyNextRoadName is null")
            }
            val nextRoadName = RouteGuideUiModel.getInstance().fuzzyTV
            fuzzyGuideData.fuzzyNextRoadName = nextRoadName
        }
        if (!fuzzyGuideData.fuzzyNextRoadName.isNullOrEmpty()) {
            val fuzzyPanelText = JarUtils.getResources().getString(R.string.nsdk_string_rg_fuzzy_panel_text, fuzzyGuideData.fuzzyNextRoadName)
            classicPanel.setNextRoadName(fuzzyPanelText)
        }
    }

    /**
     * Unlike the plain fuzzy case, there is no fallback: an empty vdrFuzzyNextRoadName leaves the
     * next road name unset.
     */
    private fun handleVdrFuzzyGuideInfo(guideInfo: GuidePanelData) {
        val fuzzyGuideData = guideInfo.fuzzyGuideData
        classicPanel.setTurnIconId(fuzzyGuideData.getTurnIconId())
        classicPanel.setGuideStyle(2)
        if (!fuzzyGuideData.vdrFuzzyNextRoadName.isNullOrEmpty()) {
            val fuzzyPanelText = JarUtils.getResources().getString(R.string.nsdk_string_rg_fuzzy_panel_text, fuzzyGuideData.vdrFuzzyNextRoadName)
            classicPanel.setNextRoadName(fuzzyPanelText)
        }
    }

    /**
     * Uses the along icon with fixed action and suffix text around the road name. The highway exit
     * name is preferred only when the panel data also contains the HIGHWAY level; if that name is
     * null, the normal road name is used.
     */
    private fun handleLowPrecisionGuideInfo(guideInfo: GuidePanelData) {
        classicPanel.setGuideStyle(3)
        classicPanel.setTurnIconId(R.drawable.nsdk_drawable_rg_ic_turn_along)
        classicPanel.setActionText("往")
        if (guideInfo.containsGuideModel(GuideLevel.HIGHWAY)) {
            val exitName = guideInfo.highwayGuideData.getExitName(4)
            classicPanel.setNextRoadName(exitName ?: guideInfo.normalGuideData.roadName)
        } else {
            classicPanel.setNextRoadName(guideInfo.normalGuideData.roadName)
        }
        classicPanel.setDirectionSuffix("方向")
    }

    private fun handleHighwayGuideInfo(guideInfo: GuidePanelData) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.printLog(TAG, "handleHighwayGuideInfo: $guideInfo")
        }
        classicPanel.setGuideStyle(5)
        classicPanel.setTurnIconId(R.drawable.nsdk_drawable_rg_ic_turn_along)
        val highwayGuideData = guideInfo.highwayGuideData
        val hwCommand = highwayGuideData.nextCmd
        // The command prefix and suffix come from the highway's next command, not from the normal
        // guide data.
        var mDrawTurnIconId = RouteGuideUiModel.getInstance().getCmdPrefix(hwCommand)
        var nextRoadName = RouteGuideUiModel.getInstance().getCmdSuffix(hwCommand)
        classicPanel.setCmdPrefix(mDrawTurnIconId)
        classicPanel.setCmdSuffix(nextRoadName)

        var currentRoadName = highwayGuideData.roadName
        ///< 获取分歧点ID
        var exitId: String? = null
        // The branch point's id and name come from the normal guide data's extras; when parsing
        // yields null, both stay null.
        var extraBundle = RouteGuideExtraParser.parseExtra(guideInfo.normalGuideData.extraType, guideInfo.normalGuideData.extraInfo)
        if (extraBundle != null) {
            ///< 该字段id为分歧点ID
            exitId = extraBundle.getString("id", null)
        }
        classicPanel.setExitDirection(extraBundle?.getString("name", null))
        // 调试时追加测试文本
        if (RouteGuideUiModel.debugShowTestText) {
            if (LogModule.PRO_NAV.isOpen()) {
                val branchId = StringBuilder()
                if (!TextUtils.isEmpty(exitId)) {
                    branchId.append(exitId)
                }
                branchId.append("--12345678912")
                exitId = branchId.toString()
            }
        }
        if (!exitId.isNullOrEmpty()) {
            val icCode = JarUtils.getResources().getString(R.string.nsdk_string_hw_ic_code, exitId)
            classicPanel.setIcCode(icCode)
        }

        // If the extras gave no name, the current highway road name becomes the exit direction.
        val rgName = classicPanel.getExitDirection()
        if (rgName.isNullOrEmpty()) {
            classicPanel.setExitDirection(currentRoadName)
        }
        classicPanel.setHighwayRoadName(currentRoadName)
        // 调试时追加测试文本
        if (RouteGuideUiModel.debugShowTestText) {
            if (LogModule.PRO_NAV.isOpen()) {
                classicPanel.setExitDirection("${classicPanel.getExitDirection()}--测试路名折行效果测试路名折行效果测试路名折行效果测试路名折行效果")
            }
        }

        val exitDirection = classicPanel.getExitDirection()
        // The next road is shown when the exit direction is empty or already ends with the
        // direction name. For example, exit direction "A路东" with directionName "东" gives true, and
        // only "东" is set as the next road name. Otherwise the destine-for action and the highway
        // direction suffix frame the exit direction.
        classicPanel.setShowNextRoad(exitDirection.isNullOrEmpty() || classicPanel.getExitDirection().endsWith(highwayGuideData.directionName))
        if (classicPanel.isShowNextRoad()) {
            classicPanel.setNextRoadName(highwayGuideData.directionName)
        } else {
            classicPanel.setActionText(JarUtils.getResources().getString(R.string.nsdk_string_rg_destine_for))
            classicPanel.setDirectionSuffix(JarUtils.getResources().getString(R.string.bnav_string_hw_direction))
        }
    }

    /**
     * Builds the leave-main-road panel from normal guide data. The exit name from the extras takes
     * priority over the road name for both the action text and the next road name.
     */
    private fun handleExitMainRoadInfo(guideInfo: GuidePanelData) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.printLog(TAG, "handleExitMainRoadInfo: ${guideInfo.normalGuideData}")
        }
        classicPanel.setGuideStyle(4)
        val normalGuideData = guideInfo.normalGuideData
        var mTurnIconID = normalGuideData.turnIconId
        var nextCmd = normalGuideData.naviCurCmd
        var nextName = normalGuideData.roadName
        // A zero icon id or a forced-along flag both fall back to the along icon.
        if (mTurnIconID == 0 || normalGuideData.isForceAlong) {
            mTurnIconID = R.drawable.nsdk_drawable_rg_ic_turn_along
        }
        classicPanel.setTurnIconId(mTurnIconID)

        var showAlong = normalGuideData.isShowAlong
        var nextCommand = RouteGuideUiModel.getInstance().convertNaviCmd(nextCmd)
        val mDrawNextTurnIconId = RouteGuideUiModel.getInstance().getCmdPrefix(nextCommand)
        val mDrawNextName = RouteGuideUiModel.getInstance().getCmdSuffix(nextCommand)
        // Command text is set only when both prefix and suffix resolve. With isShowAlong it is
        // replaced by "现在" and an empty suffix.
        if (mDrawNextTurnIconId != null && mDrawNextName != null) {
            if (!showAlong) {
                classicPanel.setCmdPrefix(mDrawNextTurnIconId)
                classicPanel.setCmdSuffix(mDrawNextName)
            } else {
                classicPanel.setCmdPrefix("现在")
                classicPanel.setCmdSuffix("")
            }
        }

        ///< 获取分歧点Id
        var exitName: String? = null
        var exitId: String? = null
        val extraBundle = RouteGuideExtraParser.parseExtra(normalGuideData.extraType, normalGuideData.extraInfo)
        if (null != extraBundle) {
            exitId = extraBundle.getString("id", null)
            exitName = extraBundle.getString("name", null)
        }
        // 调试时追加测试文本
        if (RouteGuideUiModel.debugShowTestText) {
            if (LogModule.PRO_NAV.isOpen()) {
                exitId = when (!TextUtils.isEmpty(exitId)) {
                    true -> exitId
                    else -> ""
                } + "--12345678912"
            }
        }
        if (!exitId.isNullOrEmpty()) {
            val icCodeText = JarUtils.getResources().getString(R.string.nsdk_string_hw_ic_code, exitId)
            classicPanel.setIcCode(icCodeText)
        }
        val goRoadName = normalGuideData.goRoadName
        // The exit direction is set only when goRoadName is non-empty, as the go-out string, two
        // spaces, then the name; otherwise it stays as reset() left it.
        if (!TextUtils.isEmpty(goRoadName)) {
            ///< 该方法不一定有值，空的时候不显示
            var outText = JarUtils.getResources().getString(R.string.nsdk_rg_go_out) + "  " + goRoadName
            // 调试时追加测试文本
            if (LogModule.PRO_NAV.isOpen() && RouteGuideUiModel.debugShowTestText) {
                outText += "--测试路名折行效果测试路名折行效果测试路名折行效果测试路名折行效果"
            }
            classicPanel.setExitDirection(outText)
        }
        val nextRoadName = RouteGuideUiModel.getInstance().formatRoadName(nextName)
        // Exit name present gives destine-for. Otherwise the formatted name decides: containing
        // "方向" gives destine-for, exactly "目的地" gives arrive, and anything else gives enter.
        val arriveRef = when {
            !exitName.isNullOrEmpty() -> R.string.nsdk_string_rg_destine_for
            !nextRoadName.contains("方向") -> {
                if ("目的地" == nextRoadName) R.string.nsdk_string_rg_arrive
                else R.string.nsdk_string_rg_enter
            }
            else -> R.string.nsdk_string_rg_destine_for
        }
        classicPanel.setActionText(JarUtils.getResources().getString(arriveRef))
        // The exit name wins, with " 方向" appended. Otherwise the formatted road name is used only
        // if the raw name is non-empty, and a null next road name is set as the last resort.
        if (!exitName.isNullOrEmpty()) {
            var nameText = exitName
            // 调试时追加测试文本
            if (LogModule.PRO_NAV.isOpen() && RouteGuideUiModel.debugShowTestText) {
                nameText += "--测试路名折行效果测试路名折行效果测试路名折行效果测试路名折行效果"
            }
            classicPanel.setNextRoadName("$nameText 方向")
        } else if (!nextName.isNullOrEmpty()) {
            classicPanel.setNextRoadName(nextRoadName)
        } else {
            classicPanel.setNextRoadName(null)
        }
    }

    /**
     * Handles the normal level. It copies the turn distance and its text, then picks the icon, the
     * command text, the action and the road name.
     */
    private fun handleDefaultGuideInfo(guideInfo: GuidePanelData) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.printLog(TAG, "handleDefaultGuideInfo: ${guideInfo.normalGuideData}")
        }
        val normalGuideData = guideInfo.normalGuideData
        classicPanel.setGuideStyle(0)
        classicPanel.setTurnDistance(normalGuideData.turnDistance)
        classicPanel.setTurnDistanceText(normalGuideData.turnDistanceText)
        var turnIconId = normalGuideData.turnIconId

        var roadName = normalGuideData.roadName
        var naviCurCmd = normalGuideData.naviCurCmd
        // An empty road name is replaced by the no-name-road string, so the comparison and
        // formatting below never get an empty value.
        if (roadName.isNullOrEmpty()) {
            roadName = JarUtils.getResources().getString(R.string.nsdk_string_navi_no_name_road)
        }

        if (turnIconId == 0 || normalGuideData.isForceAlong) {
            turnIconId = R.drawable.nsdk_drawable_rg_ic_turn_along
        }
        classicPanel.setTurnIconId(turnIconId)

        var showNearByCameraInfo = normalGuideData.isShowAlong
        var naviCurCmd2RGCmd = RouteGuideUiModel.getInstance().convertNaviCmd(naviCurCmd)
        var mDrawTurnIconId = RouteGuideUiModel.getInstance().getCmdPrefix(naviCurCmd2RGCmd)
        var mDrawNextName: String? = RouteGuideUiModel.getInstance().getCmdSuffix(naviCurCmd2RGCmd)
        var inIndoorGuide: Boolean = IndoorParkController.getInstance().isIndoorNavi()
        // Indoors, isShowAlong is ignored and recomputed from the raw command value, so naviCurCmd
        // 5 gives true and 6 gives false.
        if (inIndoorGuide) {
            // 室内导航中按导航指令决定是否显示“现在”
            showNearByCameraInfo = naviCurCmd <= 5
        }
        // Nothing is set unless both prefix and suffix resolve. With show-along true, a turn
        // distance of exactly 70 gives an empty prefix and "即将进入"; any other distance gives "现在"
        // and an empty suffix.
        if (mDrawTurnIconId != null && mDrawNextName != null) {
            when {
                !showNearByCameraInfo -> {
                    classicPanel.setCmdPrefix(mDrawTurnIconId)
                    classicPanel.setCmdSuffix(mDrawNextName)
                }
                guideInfo.normalGuideData.turnDistance == 70 -> {
                    val text1 = "即将进入"
                    classicPanel.setCmdPrefix("")
                    classicPanel.setCmdSuffix(text1)
                }
                else -> {
                    val text1 = "现在"
                    classicPanel.setCmdPrefix(text1)
                    classicPanel.setCmdSuffix("")
                }
            }
        }

        // The comparison uses the name before formatting, after the no-name fallback. For example,
        // a null road name becomes the no-name string and so gets the enter action.
        val destineRef = if ("目的地" == roadName) R.string.nsdk_string_rg_arrive else R.string.nsdk_string_rg_enter
        classicPanel.setActionText(JarUtils.getResources().getString(destineRef))
        roadName = RouteGuideUiModel.getInstance().formatRoadName(roadName)
        classicPanel.setNextRoadName(roadName)
    }

    /**
     * Uses style 7 with a fixed two-line message and leaves the icon and road fields as reset()
     * set them.
     */
    private fun handleNoDataRoad() {
        classicPanel.setGuideStyle(7)
        val text = "当前行驶在\n\t无数据道路上"
        classicPanel.setLoadingText(text)

    }

    override fun onCreate() {
        super.onCreate()
        // Without a UI context or a RouteGuideModel, no sources are added and guideLiveData never
        // emits.
        val uiContext: PageUi? = getUiContext() as UiContext?
        uiContext?.let {
            dataModel = it.getModel(RouteGuideModel::class.java)
            dataModel?.let { model ->
                guideLiveData.addSource(model.getGuideDataLiveData()) { guideInfo ->
                    handleGuideData(guideInfo, dataModel?.getGuideState(), true)
                }
                // A state change re-renders with the model's current guide data; if that is null,
                // the previous panel contents are emitted again.
                guideLiveData.addSource(model.getGuideStateLiveData()) { guideState ->
                    handleGuideData(dataModel?.getGuideDataManager(), guideState, false)
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Exposed as a read-only LiveData type, so callers cannot add sources or push values
     * themselves.
     */
    fun getGuideLiveData(): LiveData<ClassicGuidePanelBase> {
        return guideLiveData
    }

    companion object {
        private const val TAG = "RGGuideViewVM"
    }
}
