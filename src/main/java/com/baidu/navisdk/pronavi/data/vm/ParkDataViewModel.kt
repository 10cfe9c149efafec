/*
 * Builds the parking recommendation card data and a Boolean option signal for it. Recommendation
 * updates from ParkViewModel.parkRecLive become a ParkData, which is stored in parkData and
 * published through parkDataLive. Test data and hide requests write to the same field and the same
 * live value. parkOptionLive is a MultiOptionLiveData that registers one keyed predicate per
 * source: the card's show flag, parkShowLive, indoor park navigation state, the tip panel and,
 * with new energy enabled, road grade and charge panel type. onStart must run before any of this
 * is wired.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.ParkData
import com.baidu.navisdk.pronavi.data.model.ParkViewModel
import com.baidu.navisdk.pronavi.data.model.RoadDataModel
import com.baidu.navisdk.pronavi.logic.service.parkrec.DestRecDrivingDataWrapper
import com.baidu.navisdk.pronavi.newenergy.logic.data.vm.ChargeStationViewModel
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController
import com.baidu.navisdk.util.common.LogModule

/**
 * 负责停车卡片数据（包含状态等）管理
 */
class ParkDataViewModel : BaseViewModel() {

    private var tipViewModel: ParkingTipViewModel? = null
    private var parkViewModel: ParkViewModel? = null
    /**
     * Last data published to parkDataLive. It is null after a recommendation that is not shown,
     * but after hideParkingTipPanel it is kept with its show flag set to false.
     */
    private  var parkData: ParkData? = null

    /**
     * Keys under which each source's predicate is registered in parkOptionLive. Each key is used
     * once, in observeOptions.
     */
    companion object {

        const val KEY_INPARKING = "inParkingNav"

        const val KEY_PARKREC = "ParkRec"

        const val KEY_PARKNAVI = "ParkNaviState"

        const val KEY_ACETIP = "AceParkingTipShow"

        const val KEY_ROADGRADE = "roadGrade"

        const val KEY_CHARGETYPE = "chargeStationType"
    }

    private val parkOptionLive = com.baidu.navisdk.framework.lifecycle.MultiOptionLiveData("RGNormalParkingVM")

    override fun onStart() {
        super.onStart()
        // Both lookups happen before observeOptions, which skips the park options and the tip
        // option when these are null.
        parkViewModel = getUiContext()?.getModel(ParkViewModel::class.java)
        tipViewModel = getUiContext()?.getViewModel(ParkingTipViewModel::class.java)
        observeOptions()
    }

    /**
     * Feeds the KEY_PARKREC option. It is set to null when the latest recommendation is not shown.
     */
    private val parkDataLive by lazy { ObservableLiveData<ParkData>() }

    private fun handleDestParkingInfoData(destRecDrivingDataWrapper: DestRecDrivingDataWrapper?) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.log("RGNormalParkingVM", "handleDestParkingInfoData: $destRecDrivingDataWrapper")
        }

        // A fresh ParkData is built on every update, so nothing from the previous recommendation
        // carries over.
        val destParkingInfoData = ParkData()
        val destRecList = destRecDrivingDataWrapper?.mDestRecDrivingData
        destParkingInfoData.setRecommendValid(destRecList?.isRecommendValid() ?: false)
        // The card is shown only when recommendation has started and the list holds at least one
        // park. For example, isStartParkRec true with an empty list gives false, and a null
        // wrapper also gives false.
        destParkingInfoData.setShow((destRecDrivingDataWrapper?.isStartParkRec ?: false) && (destRecList?.getParkList()?.size
            ?: 0) > 0)
        destRecList?.let {
            destParkingInfoData.setParkList(it.getParkList())
            destParkingInfoData.setDestInfo(it.getDestInfo())
            destParkingInfoData.getGuideInfo()?.setGuideType(3)
        }
        // A hidden result is stored as null, so getCurrentData returns null and the KEY_PARKREC
        // predicate yields false.
        parkData = if (!destParkingInfoData.isShow()) {
            null
        } else destParkingInfoData
        parkDataLive.setValue(parkData)
    }

    fun handleTestShowData(showData: ParkData) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.log("RGNormalParkingVM:", "handleTestShowData: destParkingInfoData = $showData")
        }
        // Data that is not shown is ignored, leaving the current parkData and parkDataLive
        // unchanged.
        if (!showData.isShow()) return

        this.parkData = showData
        parkDataLive.setValue(showData)
    }

    fun hideParkingTipPanel() {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.log("RGNormalParkingVM:", "hideParkingTipPanel")
        }
        // Mutates the stored instance in place and republishes it, so getCurrentData still returns
        // it with show set to false. Does nothing when there is no data or it is already hidden.
        if (parkData?.isShow() == true) {
            parkData?.setShow(false)
            parkDataLive.setValue(parkData)
        }
    }

    fun getCurrentData() = parkData

    private fun observeOptions() {
        parkViewModel?.apply {
            // As a MediatorLiveData source, parkRecLive is handled only while parkOptionLive has
            // active observers.
            parkOptionLive.addSource(parkRecLive) { handleDestParkingInfoData(it) }
            // True only when published ParkData exists and is shown. The option starts as false.
            parkOptionLive.addLiveDataOptionWithDefault(KEY_PARKREC, parkDataLive, false) {
                it?.isShow() == true
            }
            // This option and the ones after it default to true and become false while their
            // source matches. Here that happens while parkShowLive is true.
            parkOptionLive.addLiveDataOptionWithDefault(KEY_INPARKING, parkShowLive, true) {
                it != true
            }
        }
        parkOptionLive.addLiveDataOptionWithDefault(KEY_PARKNAVI, IndoorParkController.getInstance().getNaviStateLive(), true) {
            if (LogModule.PRO_NAV.isOpen()) {
                LogModule.PRO_NAV.log("RGNormalParkingVM:", "停车位导航状态切换--$it")
            }
            it != true
        }
        tipViewModel?.apply {
            parkOptionLive.addLiveDataOptionWithDefault(KEY_ACETIP, panelVisible, true) {
                it != true
            }
        }
        // These two options are added only when new energy is enabled. Inside, the predicate's it
        // shadows the outer it, so a road grade of 0 or a panel type of 2 makes its option false.
        getUiContext()?.let {
            if (it.isNewEnergyEnabled()) {
                getUiContext()?.getModel(RoadDataModel::class.java)?.getRoadGrade()?.let {
                    parkOptionLive.addLiveDataOptionWithDefault(KEY_ROADGRADE, it, true) {
                        it != 0
                    }
                }
                it.getViewModel(ChargeStationViewModel::class.java)?.getPanelTypeLiveData()?.let {
                    parkOptionLive.addLiveDataOptionWithDefault(KEY_CHARGETYPE, it, true) {
                        it != 2
                    }
                }
            }
        }
    }

    fun getParkOptionState(): MediatorLiveData<Boolean> = parkOptionLive

    /**
     * A null value, before any option has produced a result, counts as inactive.
     */
    fun isParkingOptionActive(): Boolean {
        return parkOptionLive.getValue() == true
    }

}
