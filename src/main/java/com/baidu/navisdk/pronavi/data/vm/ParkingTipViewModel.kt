/*
 * Decides when the parking tip panel is shown or hidden during navigation and publishes the result
 * as panelVisible. parkingInfo holds the destination currently behind the panel. In onStart,
 * panelVisible is made a mediator over several sources: the park model's show and route-info
 * streams, the indoor-park state, and, in new-energy navigation only, road grade and
 * charge-station panel type. Each source either hides the panel or re-evaluates the route info.
 * inParkingNav, roadGrade and chargeStationType cache the latest source values that
 * isNeedShowTipPanel reads. Every visibility change goes through setPanelVisible, which in
 * new-energy navigation also updates teslaPanelState.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.model.datastruct.destrec.DestPoi
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.ParkData
import com.baidu.navisdk.pronavi.data.model.ParkViewModel
import com.baidu.navisdk.pronavi.data.model.RoadDataModel
import com.baidu.navisdk.pronavi.newenergy.logic.data.vm.ChargeStationViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.ui.routeguide.model.RouteInfoModel
import com.baidu.navisdk.util.common.LogModule

/**
 * 导航停车场tip模块
 */
class ParkingTipViewModel : BaseViewModel() {

    private val tipData = MediatorLiveData<ParkData>()
    val panelVisible = MediatorLiveData<Boolean>()
    /**
     * Last destination actually shown. showParkingTipPanel compares against it to skip repeats,
     * and it is cleared together with parkingInfo on hide.
     */
    private var shownParkingInfo: DestPoi? = null
    /**
     * hideParkingTipForType matches against this destination's showType, so it stays set while the
     * panel is visible.
     */
    var parkingInfo: DestPoi? = null
        private set
    /**
     * Mirrors the park model's show flag. While it is true, isNeedShowTipPanel refuses to show the
     * panel.
     */
    private var inParkingNav = false
    /**
     * Starts at 100, so the new-energy rule that blocks on grade 0 does not apply before the first
     * road grade arrives.
     */
    private var roadGrade = 100
    /**
     * Type 2 blocks the panel in new-energy navigation. The value stays 0 until the first
     * emission.
     */
    private var chargeStationType = 0
    private val teslaPanelStateLazy by lazy(LazyThreadSafetyMode.NONE) {
        MainThreadLiveData<Boolean>()
    }

    override fun attachUi(ui: UiContext) {
        super.attachUi(ui)
    }

    override fun onStart() {
        super.onStart()
        observeSources()
    }

    /**
     * Every callback is registered on panelVisible, so MediatorLiveData runs them only while
     * panelVisible has an active observer. A parkShowLive value of true marks parking navigation
     * and hides the panel at once. Any other value, null included, just clears the flag and shows
     * nothing.
     */
    private fun observeSources() {
        ui()?.let { uiContext ->
            uiContext.findModel(ParkViewModel::class.java)?.let { parkModel ->
                panelVisible.addSource(parkModel.parkShowLive) {
                    if (it == true) {
                        inParkingNav = true
                        hideParkingTipPanel()
                    } else {
                        inParkingNav = false
                    }
                }
                panelVisible.addSource(parkModel.routeInfoLive) {
                    handleRouteGuideModel(it)
                }
            }
            // Outside new-energy navigation these two sources are never added, so roadGrade and
            // chargeStationType keep their initial values.
            if (uiContext.isNewEnergyNavi()) {
                uiContext.findModel(RoadDataModel::class.java)?.roadGradeLive?.let { liveData ->
                    panelVisible.addSource(liveData) { grade ->
                        handleRoadGradeChange(grade)
                    }
                }
                uiContext.findChargeStationModel(ChargeStationViewModel::class.java)?.panelTypeLiveData?.let { liveData ->
                    panelVisible.addSource(liveData) { type ->
                        handleChargeStationType(type)
                    }
                }
            }
        }
        // Added even without a UI. Entering indoor-park navigation hides the panel, but leaving it
        // does not show it again.
        panelVisible.addSource(IndoorParkController.getInstance().parkStateLive) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("RGParkingTipVM:", "停车位导航状态切换--${it}")
            }
            if (it == true) {
                hideParkingTipPanel()
            }
        }
    }

    fun getTipDataLive(): MediatorLiveData<ParkData> = tipData

    val teslaPanelState: MainThreadLiveData<Boolean>
        get() = teslaPanelStateLazy

    fun isPanelVisible(): Boolean {
        // A null value, before any visibility has been set, counts as hidden.
        return panelVisible.value ?: false
    }

    /**
     * 停车点Tip 全局显示逻辑
     */
    fun setPanelVisible(show: Boolean) {
        // Computed before parkingInfo may be cleared. On hide the teslaPanelState result is false
        // either way, so this only matters when showing.
        val isParking = isParkingDestValid(parkingInfo)
        if (!show) {
            shownParkingInfo = null
            parkingInfo = null
        }
        // Assigned even when the value is unchanged, so observers see repeated emissions.
        panelVisible.value = show
        ui()?.takeIf { it.isNewEnergyNavi() }?.let {
            updateTeslaPanelStatus(show, isParking)
        }
    }

    /**
     * 校验目的地数据是否有效
     */
    private fun isParkingDestValid(destInfo: DestPoi?): Boolean {
        // Requires showType 2 and the destination's own validity flag; null is invalid.
        return destInfo != null && destInfo.showType == 2 && destInfo.isValid
    }

    fun hideParkingTipPanel() {
        // Because of this guard, hiding an already hidden panel leaves parkingInfo untouched and
        // emits nothing.
        if (isPanelVisible()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e("RGParkingTipVM:", "hideParkingTipPanel")
            }
            setPanelVisible(false)
        }
    }

    private fun showParkingTipPanel(destParkingInfoData: DestPoi?) {
        if (isNeedShowTipPanel(destParkingInfoData)) {
            // A null destination that passed isNeedShowTipPanel is shown every time. A non-null
            // destination equal to shownParkingInfo is skipped, which avoids a redundant refresh.
            if (destParkingInfoData == null || destParkingInfoData != shownParkingInfo) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(
                        "RGParkingTipVM:",
                        "showParkingTipPanel: destParkingInfoData = $destParkingInfoData"
                    )
                }
                shownParkingInfo = destParkingInfoData
                parkingInfo = destParkingInfoData
                setPanelVisible(true)
            } else {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e("RGParkingTipVM:", "showParkingTipPanel: 数据相同，不单独刷新")
                }
            }
        } else {
            hideParkingTipPanel()
        }
    }

    /**
     * 判断是否需要显示，例如ARNavi和MockNavi不应该显示
     */
    private fun isNeedShowTipPanel(destInfo: DestPoi?): Boolean {
        val iPark = IndoorParkController.getInstance().isIndoorParkNavi()
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGParkingTipVM:", "isNeedShowTipPanel: isInParkingNav = $inParkingNav, iParkNavi = $iPark, isMockNavi = ${ui()?.isMockNavi()}, " +
                " isARNavi = ${ui()?.isArNavi()}, $roadGrade")
        }
        // Mock, AR, parking navigation, indoor-park navigation and previewing block the panel
        // outright. After that, a valid parking destination always shows. Only otherwise can
        // new-energy navigation block on road grade 0 or charge-station type 2. Example:
        // new-energy, grade 0, destination showType 2 and valid gives true; the same destination
        // with showType 1 gives false. ui() is force-unwrapped, so an attached UI is required.
        return if (ui()!!.isMockNavi() || ui()!!.isArNavi() || inParkingNav || iPark || ui()!!.isPreviewing()) {
            false
        } else {
            if (isParkingDestValid(destInfo)) {
                return true
            }
            if (ui()?.isNewEnergyNavi() == true) {
                if (roadGrade == 0) {
                    return false
                }
                if (chargeStationType == 2) {
                    return false
                }
            }
            true
        }
    }

    /**
     * 道路等级变化时重新判断是否显示
     */
    private fun handleRoadGradeChange(roadGrade: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGParkingTipVM", "handleCurRoadGradeChange:${this.roadGrade} -> $roadGrade")
        }
        // Only a change re-evaluates, using the park model's current routeInfo. A missing UI or
        // model passes null, which hides a tip of type 2.
        if (this.roadGrade != roadGrade) {
            this.roadGrade = roadGrade
            handleRouteGuideModel(
                ui()?.findModel(ParkViewModel::class.java)?.routeInfo
            )
        }
    }

    private fun handleChargeStationType(type: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGParkingTipVM","handleChargeStationTypeChange: $chargeStationType -> $type")
        }
        // Same pattern as the road-grade handler: only a change re-evaluates against the current
        // routeInfo.
        if (this.chargeStationType != type) {
            this.chargeStationType = type
            handleRouteGuideModel(
                ui()?.findModel(ParkViewModel::class.java)?.routeInfo)
        }
    }

    /**
     * 处理路线信息，为空时按类型2隐藏
     */
    private fun handleRouteGuideModel(routeGuideModel: RouteInfoModel?) {
        if (routeGuideModel != null) {
            applyRouteGuideModel(routeGuideModel)
        } else {
            hideParkingTipForType(2)
        }
    }

    private fun applyRouteGuideModel(routeGuideModel: RouteInfoModel) {
        // A closed dynamic state is treated like missing route info and only hides a type-2 tip.
        // Otherwise the route's parkingShowType selects which tip to hide.
        when (routeGuideModel.dynamicState) {
            RouteInfoModel.DYNAMIC_CLOSED -> {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e("RGParkingTipVM:", "hide by DYNAMIC_CLOSED")
                }
                hideParkingTipForType(2)
            }
            else -> {
                hideParkingTipForType(routeGuideModel.parkingShowType)
            }
        }
    }

    private fun hideParkingTipForType(parkingShowType: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGParkingTipVM:", "hideParkingTipPanel parkingShowType = $parkingShowType, cutShowType = ${parkingInfo?.showType}")
        }
        //条件是和上一次的showType一样才关闭
        if (parkingInfo?.showType == parkingShowType) {
            hideParkingTipPanel()
        }
    }

    private fun updateTeslaPanelStatus(isShow: Boolean, isTesla: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("RGParkingTipVM", "updateTeslaPanelChangeStatus: isShow=$isShow, isTesla=$isTesla")
        }
        // True only while the panel is shown for a valid parking destination.
        teslaPanelState.value = isShow && isTesla
    }

    companion object
}
