/*
 * Keeps the route-guide model in step with navigation guidance. Engine messages listed in
 * getMessageIds reach handleMessage or the nested GuideStateCallback, API requests reach execute,
 * and each path writes into the shared RouteGuideModel. onCreate reads the 3D-panel switch and
 * captures the navi listener. It then observes route data, multi-map state and AR visibility, so
 * the panel mode is recomputed whenever one of them changes. Fuzzy first-guide handling runs
 * through updateFirstGuideData and handleNaviSightChange, which may refill the next road from the
 * engine's first-route info. orientation and isClose3dGuidePanel are state shared by the callbacks
 * and updateGuidePanelMode, and onDestroy resets the model.
 */
package com.baidu.navisdk.pronavi.logic.service.guidepanel

import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.framework.interfaces.NaviListener
import com.baidu.navisdk.framework.interfaces.NavInterfaceManager
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.module.pronavi.constant.TurnIconConstants
import com.baidu.navisdk.pronavi.data.guide.GuideLevel
import com.baidu.navisdk.pronavi.data.model.MultiMapStateStore
import com.baidu.navisdk.pronavi.data.model.RouteDataModel
import com.baidu.navisdk.pronavi.data.model.RouteGuideModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.MessageHandler
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState
import com.baidu.navisdk.ui.routeguide.ar.model.ArStatusViewModel
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfoModel
import com.baidu.navisdk.util.common.LogModule

class RGRouteGuideService<C : LogicContext>(
    context: C
) : RGBaseLogicService<C>(context), GuidePanelService {

    override fun getServiceName() = "RGRouteGuideService"

    /**
     * Model obtained from the logic context; every handler below writes to it, and onDestroy
     * resets it.
     */
    private val guideDataModel = context.getModel(RouteGuideModel::class.java)

    /**
     * Created on the first read of callback; it holds this service so the nested handler can reach
     * its private members.
     */
    private val callbackLazy by lazy { GuideStateCallback(this) }

    override val callback: MessageHandler
        get() = callbackLazy

    /**
     * Each ID listed here has its own branch in handleMessage.
     */
    override fun getMessageIds(): IntArray = intArrayOf(
        4100,
        4146,
        4147,
        4148,
        4409,
        4406,
        4410,
        4407,
        4411,
        4408,
        4432,
        4108
    )

    /**
     * Captured once in onCreate; while it is null, updateNormalGuideData skips the guide-info
     * callback.
     */
    private var naviListener: NaviListener? = null

    /**
     * Last orientation seen by onChangeOrientation. It starts undefined, so the first real report
     * always counts as a change. It is read by updateGuidePanelMode for the ICar landscape case.
     */
    private var orientation = Configuration.ORIENTATION_UNDEFINED
    /**
     * Set from cloud config in onCreate, or forced true in mock navigation with HD support. While
     * it is true, the panel mode is never 2.
     */
    private var isClose3dGuidePanel = false

    /**
     * Read fresh from the AR status model on each access rather than cached.
     */
    private val isArNavi: Boolean
        get() {
            val status = context.getModel(ArStatusViewModel::class.java)
            return status.isVisibleValue()
        }

    /**
     * Acts only when the normal guide has an empty next road name, no positive turn icon and
     * first-guide match mode on. In that case it asks the engine for first-route info and applies
     * it.
     */
    private fun updateNextRoadFromFuzzy() {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(tag, "updateNextRoadFromFuzzyIfNeed: ")
        }
        val guideData = guideDataModel.guideDataManager
        val normalData = guideData.normalGuideData
        val curNextRoadName = normalData.nextRoadName
        val curIconId = normalData.turnIconId
        if (TextUtils.isEmpty(curNextRoadName) && curIconId <= 0
            && guideData.isFirstGuideMatchMode
        ) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.debug(
                    tag,
                    "next guide info empty, and update top panel by gfgi"
                )
            }
            // The native call fills this bundle in place. A "resid" that is absent or 0 leaves
            // both the model and the listener untouched.
            val firstRouteGuideInfoBundle = Bundle()
            JNIGuidanceControl.getInstance()
                .getFirstRouteGuideInfo(firstRouteGuideInfoBundle)
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.debug(
                    "RGRouteGuideM",
                    "bundle: $firstRouteGuideInfoBundle"
                )
            }
            val resId = firstRouteGuideInfoBundle.getInt("resid", 0)
            if (resId > 0) {
                guideDataModel.updateNaviGuideData(firstRouteGuideInfoBundle)
                // turnIconRes is read after the update, so the listener gets the refreshed icon.
                NavInterfaceManager.getInstance().naviListener
                    ?.onTurnIconChanged(guideData.normalGuideData.turnIconRes)
            }
        }
    }

    private fun updateRouteData(bundle: Bundle?) {
        guideDataModel.updateRoadName(bundle)
    }

    /**
     * Shared by the three yaw hooks. Start passes isFakeYawing true, while stop and cancel pass
     * false, so only stop and cancel can trigger the guide refresh below.
     */
    private fun onStartYawing(msg: Message?, isFakeYawing: Boolean) {
        // arg2 carries the navi sight; it is null when no message was given.
        val mNaviSight = msg?.arg2
        if (LogModule.PRO_NAV.isInfoEnabled) {
            LogModule.PRO_NAV.info(
                tag, "onStartYawing " +
                        "naviSight=$mNaviSight，isFake$isFakeYawing"
            )
        }
        guideDataModel.setFakeYawing(isFakeYawing)
        guideDataModel.setYawing(true)
        guideDataModel.updateExitMainRoadGuide(0)
        // Sight 7 or a showing indoor-park view keeps the highway and fast-way exit state. Any
        // other case, including a null sight, clears both.
        if ((mNaviSight == null || mNaviSight != 7) &&
            !IndoorParkController.getInstance().isShowing
        ) {
            guideDataModel.setHighwayGuide(false)
            guideDataModel.resetFastWayExitModel(false)
            if (!isFakeYawing) {
                guideDataModel.refreshGuideData()
            }
        }
    }

    private fun updateGuidePanelMode(mapState: MultiMapState, isArNavi: Boolean, isICar: Boolean) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(
                tag, "updateGuidePanelMode mapState: "
                        + mapState + ", isArNavi: " + isArNavi + ", curOrientation:" + orientation
                        + ", isICar:" + isICar
            )
        }
        // Chosen in priority order. AR gives 3. Otherwise the 3D switch, ICar in landscape, or any
        // map state other than D3 or SPLIT gives 1. Everything else gives 2. For example, D3 in
        // portrait with the switch off and no AR gives 2, while SPLIT on ICar in landscape gives
        // 1.
        val panelMode = when {
            // AR guide panel
            isArNavi -> 3
            isClose3dGuidePanel ||
                    (isICar && orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                    (mapState != MultiMapState.D3 && mapState != MultiMapState.SPLIT)
            -> 1

            // 3D guide panel
            else -> 2
        }
        guideDataModel.updateGuidePanelMode(panelMode)
    }

    /**
     * Falls back to D2 while the store has posted no state yet.
     */
    private fun getMapState(): MultiMapState {
        return context.getModel(MultiMapStateStore::class.java).stateLiveData.value?.state
            ?: MultiMapState.D2
    }

    /**
     * A null bundle does nothing. Otherwise fuzzy mode is entered only if match mode is on and the
     * bundle's "resid" is positive; every other case exits it.
     */
    private fun updateFirstGuideData(bundle: Bundle?) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(tag, "updateFirstGuideData: $bundle")
        }
        bundle?.let {
            val resId = bundle.getInt("resid", 0)
            guideDataModel.updateFirstGuideData(bundle)
            val guideDataManager = guideDataModel.guideDataManager
            handleNaviSightChange(guideDataManager.isFirstGuideMatchMode && resId > 0)
        }
    }

    /**
     * The model is updated even for a null bundle. The listener is called only when both the
     * bundle and the captured listener are present.
     */
    private fun updateNormalGuideData(bundle: Bundle?) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(tag, "updateNormalGuideData: $bundle")
        }
        guideDataModel.updateNormalGuideData(bundle)
        bundle?.let {
            guideDataModel.guideDataManager.takeIf { naviListener != null }?.run {
                normalGuideData.let {
                    val nextRoadName = it.nextRoadName
                    val turnIconId = it.turnIconId
                    val distance = it.fuzzyRoadName
                    naviListener?.onGuideInfoChanged(nextRoadName, turnIconId, distance)
                }
            }
        }
    }

    /**
     * 处理第一组引导信息展示逻辑
     */
    private fun handleNaviSightChange(isFuzzyBool: Boolean) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(tag, "handleNaviSightChange: $isFuzzyBool")
        }
        val guideData = guideDataModel.guideDataManager
        // Entering fuzzy copies the fuzzy text from the info model singleton, and leaving clears
        // that text.
        if (isFuzzyBool) {
            guideData.fuzzyGuideData.run {
                setFuzzyNextRoadName(RouteGuideInfoModel.getInstance().fuzzyTV)
            }
            guideData.enterGuideModel(GuideLevel.FUZZY)
        } else {
            guideData.fuzzyGuideData.run { setFuzzyNextRoadName("") }
            val wasFuzzy = guideData.containsGuideModel(GuideLevel.FUZZY)
            guideData.exitGuideModel(GuideLevel.FUZZY)
            // If FUZZY was present before exiting it, the next road is refilled from the
            // first-guide info.
            if (wasFuzzy) {
                updateNextRoadFromFuzzy()
            }
        }
        // The refresh runs on both branches, after any refill done by updateNextRoadFromFuzzy.
        guideDataModel.refreshGuideData()
    }

    override fun execute(api: ApiRequest): ApiResult? {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(tag, "execute: $api")
        }
        // Cases that return early skip the final refresh. Only 600009, and 600006, 600010 or
        // 600012 while the hide-guide style is active, fall through to refreshGuideData.
        when (api.apiCode) {
            600001 -> {
                guideDataModel.resetFastWayExitModel(false)
                guideDataModel.setHighwayGuide(true)
                return null
            }
            600006, 600010, 600012 -> {
                if (!guideDataModel.isGuideStyleActive(GuideLevel.HIDE_GUIDE)) {
                    return null
                }
            }
            600008 -> {
                guideDataModel.setGuideVisibility(api.getInt("paramA"))
                return null
            }
            600009 -> {
                guideDataModel.isGuideStyleActive(GuideLevel.HIDE_GUIDE)
                guideDataModel.setCalcRouteFail(true, false)
            }
            600015 -> {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.debug(tag, "updateFirstGuideData: isFirstDataOk")
                }
                // "paramA" is taken as a nullable Bundle, and a null value makes
                // updateFirstGuideData a no-op.
                updateFirstGuideData(api.getParam("paramA") as Bundle?)
                return null
            }
            600016 -> {
                guideDataModel.resetGuideState()
                return null
            }
            600017 -> {
                // Disables the normal guide before clearing the route-fail flag.
                guideDataModel.guideDataManager.normalGuideData.setEnabled(false)
                guideDataModel.setCalcRouteFail(false)
                return null
            }
            else -> return null
        }
        guideDataModel.refreshGuideData()
        return null
    }


    override fun onChangeOrientation(newOrientation: Int) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(
                tag,
                "onChangeOrientation: " + orientation + " -> " + newOrientation
            )
        }
        // Repeated reports of the same orientation are ignored; only ICar recomputes the panel
        // mode, keeping the current AR state.
        if (orientation != newOrientation) {
            orientation = newOrientation
            if (isICar()) {
                updateGuidePanelMode(getMapState(), isArNavi, true)
            }
        }
    }

    /**
     * isClose3dGuidePanel is settled before the observers below are registered, because
     * updateGuidePanelMode reads it.
     */
    override fun onCreate() {
        isClose3dGuidePanel =
            CloudConfigManager.getInstance().getBoolean("is_close_3d_guide_panel", false)
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.debug(tag, "onCreate: $isClose3dGuidePanel")
        }
        if (context.isMockNavi) {
            // The mock-navi setting can only turn the 3D panel off, never back on.
            if (BNSettingManager.getBoolean("mock_navi_support_hd_navi", false)) {
                isClose3dGuidePanel = true
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.debug(tag, "onCreate isMockNavi support hd navi")
                }
            }
        }
        guideDataModel.initTurnIconMap(TurnIconConstants.gTurnIconID)
        naviListener = NavInterfaceManager.getInstance().naviListener
        super.onCreate()
        val routeDataModel = context.getModel(RouteDataModel::class.java)
        // Each route data change passes the VDR state, together with the route info's VDR road
        // name, to the model.
        routeDataModel.routeDataLiveData.observe(this) { routeData ->
            guideDataModel.handleVdrStateChange(
                routeData.vdrState,
                routeDataModel.routeInfo.vdrRoadName
            )
        }
        // Each map-state change recomputes the mode with the current AR status and ICar flag.
        context.getModel(MultiMapStateStore::class.java).stateLiveData.observe(this) {
            updateGuidePanelMode(it.state, isArNavi, isICar())
        }
        // Uses the emitted visibility value directly instead of re-reading isArNavi.
        context.getModel(ArStatusViewModel::class.java).visibility.observe(this) {
            updateGuidePanelMode(getMapState(), isArNavi = it, isICar = isICar())
        }
        // One refresh after setup, so the model reflects the initial state.
        guideDataModel.refreshGuideData()
    }

    /**
     * super.handleMessage runs first, then the ID picks the model update. The pairs 4146/4147,
     * 4406/4407 and 4409/4410 pass the message bundle, while 4148, 4408 and 4411 pass null to the
     * same update.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val msgId = msg.what
        when (msgId) {
            4100 -> {
                updateNormalGuideData(extractBundle(msg))
            }
            4108 -> {
                updateRouteData(extractBundle(msg))
            }
            4432 -> {
                // Clears the exit-main-road guide, then applies the same fast-way and highway
                // settings as onReset.
                guideDataModel.updateExitMainRoadGuide(0)
                guideDataModel.resetFastWayExitModel(false)
                guideDataModel.setHighwayGuide(true)
            }
            4146, 4147 -> {
                guideDataModel.updateHighwayGuideData(msgId, extractBundle(msg))
            }
            4148 -> {
                guideDataModel.updateHighwayGuideData(msgId, null)
            }
            4406, 4407 -> {
                guideDataModel.updateHighwayEntryData(extractBundle(msg))
            }
            4408 -> {
                guideDataModel.updateHighwayEntryData(null)
            }
            4409, 4410 -> {
                guideDataModel.updateFastWayExitModel(extractBundle(msg))
            }
            4411 -> {
                guideDataModel.updateFastWayExitModel(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is reset after super.onDestroy has run.
        guideDataModel.reset()
    }

    /**
     * Handler exposed through callback. Each hook calls its super first, then works on the
     * service's model or helpers.
     */
    class GuideStateCallback(private val service: RGRouteGuideService<*>) :
        MessageHandler() {
        override fun onReset(msg: Message?) {
            super.onReset(msg)
            with(service) {
                guideDataModel.run {
                    setYawing(false, false)
                    setFakeYawing(false, false)
                    setPreYawing(false, false)
                    resetFastWayExitModel(false)
                    setHighwayGuide(true)
                }
            }
        }

        override fun onHide(msg: Message?) {
            super.onHide(msg)
            with(service) {
                guideDataModel.run {
                    setAuxGuideState(true, false)
                    setYawing(false, false)
                    isGuideStyleActive(GuideLevel.HIDE_GUIDE)
                    refreshGuideData()
                }
            }
        }

        override fun onYawingStart(msg: Message?) {
            super.onYawingStart(msg)
            with(service) {
                onStartYawing(msg, isFakeYawing = true)
            }
        }

        override fun onYawingStop(msg: Message?) {
            super.onYawingStop(msg)
            with(service) {
                // Stop clears the pre-yawing set by route start or restart, then applies the same
                // yaw handling as cancel.
                guideDataModel.setPreYawing(false)
                onStartYawing(msg, isFakeYawing = false)
            }
        }

        override fun onYawingCancel(msg: Message?) {
            super.onYawingCancel(msg)
            with(service) {
                onStartYawing(msg, isFakeYawing = false)
            }
        }

        override fun onNaviSightChanged(msg: Message?) {
            super.onNaviSightChanged(msg)
            // Fuzzy only when arg2 is 5 and arg1 is not 11, and an arg1 of 6 skips handling
            // entirely. For example, arg1=3 with arg2=5 enters fuzzy, arg1=11 with arg2=5 exits
            // it, and a null message exits it.
            val isFuzzyBool: Boolean =
                msg != null && msg.arg2 == 5 && msg.arg1 != 11
            val isIgnore = msg != null && msg.arg1 == 6
            if (!isIgnore) {
                service.handleNaviSightChange(isFuzzyBool)
            }
        }

        override fun onRouteStart(msg: Message?) {
            super.onRouteStart(msg)
            with(service) {
                // Route start and restart both set pre-yawing, which onYawingStop later clears.
                guideDataModel.setPreYawing(true)
            }
        }

        override fun onRouteRestart(msg: Message?) {
            super.onRouteRestart(msg)
            with(service) {
                guideDataModel.setPreYawing(true)
            }
        }
    }
}
