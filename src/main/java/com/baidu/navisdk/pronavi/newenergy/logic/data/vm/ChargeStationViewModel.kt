/*
 * Turns charge-station store data into the state the charge-station panel shows. Changes from the
 * store and from the parking-tip view model's Tesla panel state both lead to handleChargeStation,
 * which rebuilds a ShowModel from the latest info. The panel is hidden for type -1 or while the
 * Tesla panel shows. Otherwise groups with elements are kept, a distance element may be added to
 * the first group, and a default group is made when none remain. The result goes to
 * chargeStationMediator, and the panel type is published separately, only when it changes.
 */
package com.baidu.navisdk.pronavi.newenergy.logic.data.vm

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.model.datastruct.chargestation.ChargeStation
import com.baidu.navisdk.model.datastruct.destrec.DestRecElementData
import com.baidu.navisdk.model.datastruct.destrec.DestRecGroup
import com.baidu.navisdk.model.datastruct.destrec.DestRecJumpInfo
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.vm.ParkingTipViewModel
import com.baidu.navisdk.pronavi.newenergy.logic.data.ChargeStationInfo
import com.baidu.navisdk.pronavi.newenergy.logic.data.model.ChargeStationStore
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.DistanceFormatter
import com.baidu.navisdk.util.common.LogModule

class ChargeStationViewModel : BaseViewModel() {

    /**
     * Panel state handed to the view. One instance is reused across updates, so any field that is
     * not rewritten keeps its previous value.
     */
    class ShowModel {
        var isShowPanel = true
        var uid: String? = null
        var panelType: Int = 0
        var boardDataList: List<DestRecGroup> = emptyList()
        var chargeStationList: List<ChargeStation> = emptyList()

        override fun toString(): String {
            return "RGChargeStationShowModel(" +
                    "boardDataList=$boardDataList" +
                    ", isShowPanel=$isShowPanel" +
                    ", uid=$uid" +
                    ", panelType=$panelType)"
        }

    }

    /**
     * Last Tesla panel state seen; while it is true, the charge-station panel is hidden.
     */
    private var isShowTeslaPanel = false

    val chargeStationMediator by lazy { ObservableLiveData<ShowModel>() }

    /**
     * Emits the store's panel type apart from the show model, and only when it changes.
     */
    val panelTypeLiveData by lazy { MainThreadLiveData<Int>() }

    /**
     * Returns null for distances of zero or less; otherwise returns the text DistanceFormatter
     * writes into the buffer.
     */
    private fun formatDistance(distance: Int): String? {

        if (LogModule.PRO_NAV.isD()) {
            LogModule.PRO_NAV.e("RGChargeStationViewVM", "calcDistanceContent: $distance")
        }
        if (distance <= 0) {
            return null
        }

        val price = StringBuffer()
        DistanceFormatter.format(
            distance,
            DistanceFormatter.DistanceLanguage.EN, price
        )
        // 距离单位固定为英语
        return price.toString()
    }

    /**
     * Returns a new list without the groups whose element list is empty; for example, groups with
     * 2, 0 and 3 elements yield the first and the third.
     */
    private fun filterValidRectBoardData(info: ChargeStationInfo): List<DestRecGroup> {
        if (LogModule.PRO_NAV.isD()) {
            LogModule.PRO_NAV.e(
                "RGChargeStationViewVM",
                "[filterValidRectBoardData] origin rectBoardDataList = ${info.destRecBoardDataList}"
            )
        }
        val list = mutableListOf<DestRecGroup>()
        for (data in info.destRecBoardDataList) {
            if (data.getElementList().isNotEmpty()) {
                list.add(data)
            }
        }
        return list
    }

    /**
     * Only the first group gets the extra element, and only when it has one or two elements, so a
     * first group with three elements is left as it is. The element is added in place to that
     * group's own list.
     */
    private fun appendGetOffTheHighwayTips(
        model: ShowModel,
        distanceText: String,
        tipText: String
    ): List<DestRecGroup> {
        val list = model.boardDataList.mapIndexed { index, data ->
            if (index == 0 && data.getElementList().size in 1..2) {
                data.apply {
                    if (LogModule.PRO_NAV.isD()) {
                        LogModule.PRO_NAV.e(
                            "RGChargeStationViewVM",
                            "[appendGetOffTheHighwayTips] append data"
                        )
                    }
                    // 点下高数据
                    getElementList().add(DestRecElementData(27, tipText, distanceText))
                }
            } else {
                data
            }
        }
        return list
    }


    /**
     * Runs only for panel type 1 with a positive distance. Because of this guard, formatDistance
     * returns text here, and orEmpty only satisfies the nullable type.
     */
    private fun handleDistanceInfo(info: ChargeStationInfo, model: ShowModel) {

        if (model.panelType == 1 && info.distance > 0) {
            val distanceText = formatDistance(info.distance)
            if (LogModule.PRO_NAV.isD()) {
                LogModule.PRO_NAV.e(
                    "RGChargeStationViewVM",
                    "handleDistanceInfo: ${info.distance}, $distanceText"
                )
            }
            //点下高 tip数据为空
            val tipText = if (info.isShowDownHighDist) "" else ""
            model.boardDataList = appendGetOffTheHighwayTips(model, distanceText.orEmpty(), tipText)
        }
    }


    /**
     * A default group appears only when no group with elements came from the store.
     */
    private fun handleDestRecBoardInfo(model: ShowModel, totalChargeStationOnWay: Int) {
        if (model.boardDataList.isEmpty()) {
            if (LogModule.PRO_NAV.isD()) {
                LogModule.PRO_NAV.e(
                    "RGChargeStationViewVM",
                    "[handleDestRecBoardInfo] destRecBoardDataList is empty."
                )
            }
            model.boardDataList = createDestRecBoardData(totalChargeStationOnWay)
        }
    }

    private fun onChargeStationChanged(info: ChargeStationInfo?) {
        handleChargeStation(info)
    }

    /**
     * Acts only on a real change of the Tesla panel state. It then re-reads the store's current
     * info so the panel is evaluated with the new flag; a repeated value does nothing.
     */
    private fun onTeslaPanelShowChanged(uiContext: UiContext, isShowTeslaPanel: Boolean) {
        if (LogModule.PRO_NAV.isD()) {
            LogModule.PRO_NAV.e(
                "RGChargeStationViewVM",
                "isShowTeslaPanel: ${this.isShowTeslaPanel} -> $isShowTeslaPanel"
            )
        }

        if (isShowTeslaPanel != this.isShowTeslaPanel) {
            this.isShowTeslaPanel = isShowTeslaPanel
            val info = uiContext.getStore(ChargeStationStore::class.java)?.getChargeStationLiveData()?.value
            handleChargeStation(info)
        }
    }

    /**
     * Shows the on-way station count only from 1 to 99; for example, 5 gives "5", while 0 or 150
     * give an empty count.
     */
    private fun createDestRecBoardData(totalChargeStationOnWay: Int): List<DestRecGroup> {
        val totalText = if (totalChargeStationOnWay > 0) {
            if (totalChargeStationOnWay <= 99) {
                totalChargeStationOnWay.toString()
            } else {
                ""
            }
        } else {
            ""
        }

        // Builds a single group holding one element that carries the count text and a jump to the
        // recommendation list.
        val destRecGroup = DestRecGroup().apply {
            setStyle(2);
        }
        destRecGroup.getElementList().add(
            DestRecElementData(
                101,
                totalText,
                "2",
                DestRecJumpInfo(3, "jump_dest_rec_list")
            )
        );
        return mutableListOf(destRecGroup);
    }

    /**
     * Null info clears the show model only if one is set, and it also resets the panel type to 0.
     */
    private fun handleChargeStation(info: ChargeStationInfo?) {

        if (LogModule.PRO_NAV.isD()) {
            LogModule.PRO_NAV.e("RGChargeStationViewVM", "handleChargeStation: $info")
        }

        if (info != null) {
            val model = (chargeStationMediator.value ?: ShowModel()).apply {
                this.panelType = info.type
                if (LogModule.PRO_NAV.isD()) {
                    LogModule.PRO_NAV.e("RGChargeStationViewVM", "handleChargeStation panelType: ${this.panelType}, isShowTeslaPanel:$isShowTeslaPanel")
                }
                // Type -1 hides the panel, and so does a visible Tesla panel; while the panel is
                // hidden, uid and both lists keep their previous values.
                this.isShowPanel = (this.panelType != -1) && !isShowTeslaPanel
                if (this.isShowPanel) {
                    this.uid = info.uid
                    this.boardDataList = filterValidRectBoardData(info)
                    this.chargeStationList = info.chargeStationList
                    // The distance element is appended to the filtered groups first, and the
                    // default group is made afterwards only if the list is still empty.
                    handleDistanceInfo(info, this)
                    handleDestRecBoardInfo(this, info.totalChargeStationOnWay)

                }
            }
            chargeStationMediator.value = model
        } else if (chargeStationMediator.value != null) {
            chargeStationMediator.value = null
        }
        // Runs for null info too, which it turns into type 0.
        updatePanelType(info?.type ?: 0)
    }

    /**
     * An unset value counts as 0, so a first type of 0 emits nothing; for example, types 1 then 1
     * emit only once.
     */
    private fun updatePanelType(panelType: Int) {
        if (panelType == (panelTypeLiveData.value ?: 0)) {
            return
        }
        panelTypeLiveData.value = panelType
    }

    /**
     * Hooks both sources to chargeStationMediator. Each source is skipped without error when the
     * ui context, the store or the parking-tip view model is missing, and the panel then gets no
     * updates from it.
     */
    override fun onBindSources() {
        super.onBindSources()
        getUiContext()?.let { uiContext ->
            uiContext.getStore(ChargeStationStore::class.java)?.let { chargeStationStore ->
                chargeStationMediator.addSource(chargeStationStore.getChargeStationLiveData()) { info ->
                    onChargeStationChanged(info)
                }
            }
            uiContext.getViewModel(ParkingTipViewModel::class.java)?.let {
                chargeStationMediator.addSource(it.teslaPanelState) { isShow ->
                    onTeslaPanelShowChanged(uiContext, isShow)
                }
            }
        }
    }

    companion object
}
