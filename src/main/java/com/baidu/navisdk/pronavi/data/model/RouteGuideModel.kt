/*
 * Turns navigation bundles and state calls into changes on one GuidePanelData and one
 * RouteStateData, which are edited in place and passed again to setLiveValue to reach observers.
 * Which guide panel applies is tracked by entering and exiting GuideLevel entries on guideData.
 * Route flags such as yawing or a failed route calculation change only when they differ, and
 * refreshLiveData lets callers skip publishing. Turn icon lookups give 0 until initTurnIconMap has
 * filled the icon map. Several update paths (names, navi, first guide, entry) do not notify, so
 * their changes are published by refreshGuideData or by the next update that does notify.
 */
package com.baidu.navisdk.pronavi.data.model

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.baidu.navisdk.comapi.routeguide.RouteGuideParams
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.pronavi.data.guide.GuideLevel
import com.baidu.navisdk.pronavi.data.guide.GuidePanelData
import com.baidu.navisdk.pronavi.data.guide.RouteStateData
import com.baidu.navisdk.ui.routeguide.model.FastWayExitModel
import com.baidu.navisdk.util.common.LogModule
import kotlin.LazyThreadSafetyMode

/**
 * Model 层（数据层）
 * 管理诱导业务数据，进而更改 LiveData 的值
 *
 */
class RouteGuideModel: BaseStore() {


    companion object {
        private const val TAG: String = "RGRouteGuideM"

    }

    /**
     * There is one panel state instance for the model's whole life. Each update mutates it, and
     * observers get this same reference again rather than a copy.
     */
    private val guideData = GuidePanelData()
    private val guideDataLiveData = MainThreadLiveData<GuidePanelData>()
    /**
     * Last exit-main-road value. updateExitMainRoadGuide reads the unset value as 0.
     */
    private val exitMainRoadLiveData: MainThreadLiveData<Int> by lazy(LazyThreadSafetyMode.NONE) {
        MainThreadLiveData()
    }
    /**
     * This is the same object as exitMainRoadLiveData, typed only as LiveData.
     */
    private val exitMainRoadGuideLiveData: LiveData<Int> by lazy(LazyThreadSafetyMode.NONE) { exitMainRoadLiveData }
    private val fastWayExitModel: FastWayExitModel by lazy(LazyThreadSafetyMode.NONE) { FastWayExitModel() }
    private val fastWayExitLiveData = MainThreadLiveData<FastWayExitModel>()
    /**
     * Public and mutable. Direct writes to it are not published until a setter here calls
     * notifyGuideStateChanged.
     */
    val guideState: RouteStateData by lazy(LazyThreadSafetyMode.NONE) { RouteStateData() }
    private val guideStateLiveData = MainThreadLiveData<RouteStateData>()
    val guideStateLive: LiveData<RouteStateData> = guideStateLiveData
    /**
     * updateGuidePanelMode reads the unset value as 1.
     */
    val guidePanelModeLiveData: MainThreadLiveData<Int> by lazy {
        MainThreadLiveData()
    }
    /**
     * Stays null until initTurnIconMap runs, and all lookups return 0 until then.
     */
    private var turnIconResMap: HashMap<String, Int>? = null

    /**
     * Returns 0 when the name is null, the map is not built, or the name is not a key. Otherwise
     * it returns the stored id, which may itself be 0.
     */
    private fun getTurnIconRes3(iconName: String?): Int {
        val iconResId = if (turnIconResMap != null && iconName != null && turnIconResMap!!.containsKey(iconName)) {
            turnIconResMap?.get(iconName)!!
        } else {
            0
        }

        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                    TAG, "getTurnIconRes() in=" + iconName + ", id=" + iconResId
            )
        }
        return iconResId
    }

    private fun notifyGuideDataChanged() {
        setLiveValue(guideDataLiveData, guideData)
    }

    private fun notifyGuideStateChanged() {
        setLiveValue(guideStateLiveData, guideState)
    }

    /**
     * A value of 1 clears guide data and route state first and only then enters HIDE_GUIDE, so the
     * hide level survives the reset. This branch returns without publishing. Any other value exits
     * HIDE_GUIDE and publishes.
     */
    fun setGuideVisibility(visibility: Int) {
        if (visibility == 1) {
            resetGuideState()
            guideData.enterGuideModel(GuideLevel.HIDE_GUIDE)
            return
        }
        guideData.exitGuideModel(GuideLevel.HIDE_GUIDE)
        notifyGuideDataChanged()
    }

    fun updateHighwayGuideData(msgType: Int, bundle: Bundle?) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "updateHighwayGuideData: $bundle, $msgType")
        }
        // Clears car-logo-free on route state without notifying state observers.
        setAuxGuideState(false, false)

        // Only these two message types load highway data. Any other type clears the highway data
        // and leaves the HIGHWAY level.
        if (msgType == 4146 || msgType == 4147) {
            //高速道路数据
            guideData.highwayGuideData.update(bundle)
            val isHighwayValid = guideData.highwayGuideData.isValid()

            if (isHighwayValid) {
                guideData.enterGuideModel(GuideLevel.HIGHWAY)
                // Valid highway data forces the exit-main-road value back to 0, which also drops
                // the EXIT_MAIN_ROAD level if it was present.
                updateExitMainRoadGuide(0)

            } else {
                guideData.exitGuideModel(GuideLevel.HIGHWAY)
            }
        } else {
            guideData.highwayGuideData.reset() //高速道路数据
            guideData.exitGuideModel(GuideLevel.HIGHWAY)
        }

        notifyGuideDataChanged()
    }

    fun handleVdrStateChange(state: Int, content: String?) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "handleVdrStateChange: $state, $content")
        }
        //vdr状态切换
        if(state == 4) return
        // Every other state, including values not matched below, marks VDR active and ends with a
        // publish. Unmatched states change no level.
        guideData.normalGuideData.setVdrActive(true)
        when(state) {
            -1, 0, 1, 2 -> {
                //退出模糊和低精度界面
                guideData.exitGuideModel(GuideLevel.VDR_FUZZY)
                guideData.exitGuideModel(GuideLevel.VDR_LOW_PRECISION)
                // The fuzzy road name is emptied whenever both VDR views are left.
                guideData.fuzzyGuideData.setRoadName("")
            }
            3 -> {  //展示低精度界面
                guideData.exitGuideModel(GuideLevel.VDR_FUZZY)
                guideData.enterGuideModel(GuideLevel.VDR_LOW_PRECISION)
            }
            5 -> { //展示模糊界面
                // A null content gives an empty road name.
                val roadName = content ?: ""
                guideData.fuzzyGuideData.setRoadName(roadName)
                guideData.exitGuideModel(GuideLevel.VDR_LOW_PRECISION)
                guideData.enterGuideModel(GuideLevel.VDR_FUZZY)
            }
        }
        notifyGuideDataChanged()
    }

    // 更新当前路名
    fun updateRoadName(bundle: Bundle?) {
        // A present key sets both the normal and highway names. A missing key or null bundle
        // clears only the highway name and keeps the normal one. Nothing is published here.
        if (bundle != null && bundle.containsKey("road_name")) {
            val roadName = bundle.getString("road_name")
            guideData.normalGuideData.setRoadName(roadName)
            guideData.highwayGuideData.setRoadName(roadName)
        } else {
            guideData.highwayGuideData.setRoadName(null)
        }
    }

    /**
     * Highway data is always cleared. The argument only decides whether observers are told.
     */
    fun setHighwayGuide(refreshLiveData: Boolean) {
        guideData.highwayGuideData.reset()
        guideData.exitGuideModel(GuideLevel.HIGHWAY)
        if (refreshLiveData) {
            notifyGuideDataChanged()
        }
    }

    fun setCalcRouteFail(isCalcRouteFail: Boolean, refreshLiveData: Boolean = true) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "setIsCalcRouteFail = $isCalcRouteFail")
        }

        // Writes only on a change. When refreshLiveData is false the new flag stays unpublished
        // until a later state setter notifies.
        if (guideState.isCalcRouteFail != isCalcRouteFail) {
            guideState.isCalcRouteFail = isCalcRouteFail
            if (refreshLiveData) {
                notifyGuideStateChanged()
            }
        }
    }

    /**
     * Keys come from RouteGuideParams.gTurnIconName and values from the same index in gTurnIconID.
     * gTurnIconID must be at least as long, or the loop throws ArrayIndexOutOfBoundsException. A
     * repeated name keeps the later id. Each call replaces the previous map.
     */
    fun initTurnIconMap(gTurnIconID: IntArray) {
        val size = RouteGuideParams.gTurnIconName.size
        turnIconResMap = HashMap(size, 1.0f)
        for (i in 0 until size) {
            turnIconResMap!![RouteGuideParams.gTurnIconName[i]] = gTurnIconID[i]
        }
    }

    /**
     * Returns what exitGuideModel reports and publishes nothing.
     */
    fun exitGuideStyle(guideStyle: GuideLevel): Boolean {
        return guideData.exitGuideModel(guideStyle)
    }

    //更新引导数据
    fun updateNormalGuideData(bundle: Bundle?) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "updateNormalGuideData: $bundle")
        }

        // A null bundle is logged and then changes nothing.
        if(bundle == null) return

        setAuxGuideState(carLogoFree = false, refreshLiveData = false)

        // applyBundle receives the raw icon map, while updateNormal resolves names through
        // getTurnIconRes3, so unknown names become 0.
        guideData.applyBundle(bundle, turnIconResMap)

        guideData.normalGuideData.updateNormal(bundle) {
            getTurnIconRes3(
                it
            )
        }

        // A missing broad_type reads as 0 and removes exit-main-road guidance. Any nonzero value
        // enters it.
        val broadType = bundle.getInt("broad_type", 0)
        updateExitMainRoadGuide(broadType)

        // Without cur_road_name, the highway road name is cleared.
        if (bundle.containsKey("cur_road_name")) {
            val roadName = bundle.getString("cur_road_name")
            guideData.highwayGuideData.setRoadName(roadName)
        } else {
            guideData.highwayGuideData.setRoadName(null)
        }
        notifyGuideDataChanged()
    }

    /**
     * Publishes neither guide data nor route state. Only the exit-main-road live data is written
     * directly, and only if it was not already 0.
     */
    fun resetGuideState() {
        guideData.reset()
        updateExitMainRoadGuide(0)
        guideState.reset()

    }

    /**
     * Leaves the fast-way exit model and the panel mode untouched.
     */
    fun reset() {
        resetGuideState()
    }


    //fastWay
    fun updateFastWayExitModel(bundle: Bundle?) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG, "updateFastWayExitModel: $bundle"
            )
        }
        // The fast-way exit model is published on every update, even when nothing changed.
        fastWayExitModel.update(bundle)
        setLiveValue(fastWayExitLiveData, fastWayExitModel)
    }

    fun resetFastWayExitModel(doDispatch: Boolean) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG,
                "resetFastWayExitModel: "
            )
        }
        fastWayExitModel.reset()
        // With false, the model is reset silently and observers keep seeing it through the same
        // reference.
        if (doDispatch) {
            setLiveValue(fastWayExitLiveData, fastWayExitModel)
        }
    }


    fun setFakeYawing(isFakeYawing: Boolean, refreshLiveData: Boolean = true) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG,
                "setIsFakeYawing = $isFakeYawing, $refreshLiveData"
            )
        }

        if (guideState.isFakeYawing != isFakeYawing) {
            guideState.isFakeYawing = isFakeYawing
            if (refreshLiveData) {
                notifyGuideStateChanged()
            }
        }
    }

    /**
     * Acts only when the value differs from the last one. For example, going from 0 to 2 stores 2
     * and enters EXIT_MAIN_ROAD, going from 2 to 3 stores 3 with the level already present, and
     * going from 3 to 0 exits the level. guideDataLiveData is not notified here.
     */
    fun updateExitMainRoadGuide(isShowExitMainRoadGuide: Int) {
        val origValue = exitMainRoadLiveData.value ?: 0
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG, "updateIsShowExitMainRoadGuide:" + origValue + " -> " + isShowExitMainRoadGuide + ", "
            )
        }

        if (isShowExitMainRoadGuide != origValue) {
            exitMainRoadLiveData.value = isShowExitMainRoadGuide
            if (isShowExitMainRoadGuide == 0) {
                //移除出主路引导
                if (guideData.containsGuideModel(GuideLevel.EXIT_MAIN_ROAD)) {
                    guideData.exitGuideModel(GuideLevel.EXIT_MAIN_ROAD)
                }

            } else {
                //进入出主路引导
                if (!guideData.containsGuideModel(GuideLevel.EXIT_MAIN_ROAD)) {
                    guideData.enterGuideModel(GuideLevel.EXIT_MAIN_ROAD)
                }
            }
        }
    }

    /**
     * Updates the navi part of the normal guide data without publishing.
     */
    fun normalGuideDataUpdateNavi(bundle: Bundle) {
        guideData.normalGuideData.updateNavi(bundle) { iconName: String? ->
            getTurnIconRes3(
                iconName
            )
        }
    }

    fun refreshGuideData() {
        notifyGuideDataChanged()
    }


    /**
     * Returns the live instance itself. Changes made through it reach observers only after
     * refreshGuideData or another notifying update.
     */
    fun getGuideDataManager(): GuidePanelData {
        return guideData
    }

    fun getGuideLiveData(): LiveData<GuidePanelData> {
        return guideDataLiveData
    }

    fun updateFirstGuideData(bundle: Bundle) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG, "updateFirstGuideData: $bundle"
            )
        }
        // match_mode is stored before the check, so it changes even when the method returns early.
        // The first-guide update runs only when resid is positive or isFirstGuideMatchMode reports
        // true. Nothing is published.
        val curFirstGuideIconResId = bundle.getInt("resid", 0)
        guideData.setFirstGuideMatchMode(bundle.getInt("match_mode", 0))
        if (curFirstGuideIconResId <= 0 && !guideData.isFirstGuideMatchMode()) {
            return
        }

        guideData.normalGuideData.updateFirst(bundle) { iconName: String? ->
            getTurnIconRes3(
                iconName
            )
        }
    }

    fun setPreYawing(isPreYawing: Boolean, refreshLiveData: Boolean = true) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "setIsPreYawing = $isPreYawing, $refreshLiveData")
        }

        if (guideState.isPreYawing != isPreYawing) {
            guideState.isPreYawing = isPreYawing
            if (refreshLiveData) {
                notifyGuideStateChanged()
            }
        }
    }

    fun updateGuidePanelMode(panelMode: Int) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG, "updateGuidePanelMode: $panelMode"
            )
        }
        // Because the unset mode counts as 1, a first call with 1 writes nothing.
        val lastMode = guidePanelModeLiveData.value ?: 1
        if (lastMode == panelMode) {
            return
        }
        guidePanelModeLiveData.value = panelMode
    }

    fun updateHighwayEntryData(bundle: Bundle?) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(
                TAG, "updateHighwayEntryData: $bundle"
            )
        }
        // Nothing is published here.
        guideData.highwayGuideData.updateEntry(bundle)
    }

    fun setYawing(isYawing: Boolean, refreshLiveData: Boolean = true) {
        val logModule = LogModule.PRO_NAV
        if (logModule.isLoggable()) {
            logModule.e(TAG, "setIsYawing = $isYawing")
        }

        if (guideState.isYawing != isYawing) {
            guideState.isYawing = isYawing
            if (refreshLiveData) {
                notifyGuideStateChanged()
            }
        }
    }

    /**
     * Writes only on a change. Called with refreshLiveData false by both update paths.
     */
    fun setAuxGuideState(carLogoFree: Boolean, refreshLiveData: Boolean) {
        if (guideState.isCarLogoFree != carLogoFree) {
            guideState.isCarLogoFree = carLogoFree
            if (refreshLiveData) {
                notifyGuideStateChanged()
            }
        }
    }
}
