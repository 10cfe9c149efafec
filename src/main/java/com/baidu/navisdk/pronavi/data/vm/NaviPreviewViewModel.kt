/*
 * Exposes the route-preview screen's observable state. Most of it is lazily forwarded LiveData
 * from the UI's RouteDataStore, while the preview type and the selected parking item are owned
 * here. The preview type is fed from two sources registered in onStart: the map-switch setting and
 * the multi-map state. Each source change re-reads the other input's current value and goes
 * through updatePreviewType, which may force the type to 3 and records a statistic only when the
 * value changes. Anything that touches routeModel needs an attached UI holding a RouteDataStore.
 */
package com.baidu.navisdk.pronavi.data.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.framework.lifecycle.ObservableLiveData
import com.baidu.navisdk.model.datastruct.RoadInfo
import com.baidu.navisdk.module.pronavi.model.ParkingItem
import com.baidu.navisdk.pronavi.base.BaseViewModel
import com.baidu.navisdk.pronavi.data.model.MultiMapStateStore
import com.baidu.navisdk.pronavi.data.model.RouteDataStore
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

class NaviPreviewViewModel : BaseViewModel() {

    /**
     * Resolved on first access only, and both ui() and findModel are force-unwrapped. Reading any
     * route-backed property before the UI is attached, or without a RouteDataStore, therefore
     * throws, and the store found at that point is kept from then on.
     */
    private val routeModelLazy by lazy { ui()!!.findModel(RouteDataStore::class.java)!! }
    private val roadInfoListLazy by lazy { routeModel.roadInfoListLiveData }
    private val parkingListLazy by lazy { routeModel.parkingListLiveData }
    private val mapSwitchLazy by lazy { routeModel.mapSwitchStateLiveData }
    /**
     * Holds no value until a source registered in onStart emits, which is why getPreviewType needs
     * a fallback.
     */
    private val previewTypeLazy by lazy { ObservableLiveData<Int>() }
    private val distanceLazy by lazy {  routeModel.distanceLiveData }
    private val selectedItemLazy by lazy { MainThreadLiveData<ParkingItem>() }
    /**
     * Emits true whenever the store reports routes. A false or null value falls back to asking
     * BNRoutePlaner directly, so the result can still be true when the store says otherwise. Like
     * any Transformations.map result, it only computes while observed.
     */
    private val roadConditionLazy by lazy {
        Transformations.map(routeModel.getHasRoutesLiveData()) {
            if (it != null && it) true else BNRoutePlaner.getInstance().hasRoute()
        }
    }

    private val routeModel: RouteDataStore
        get() = routeModelLazy
    private val roadInfoList: MainThreadLiveData<List<RoadInfo>>
        get() = roadInfoListLazy
    val parkingList: MainThreadLiveData<List<ParkingItem>>
        get() = parkingListLazy
    val selectedItem: MainThreadLiveData<ParkingItem>
        get() = selectedItemLazy
    private val roadCondition: LiveData<Boolean>
        get() = roadConditionLazy

    fun getMapSwitchState(): MainThreadLiveData<Int> {
        return mapSwitchLazy
    }

    fun getDistance(): MainThreadLiveData<Double> {
        return distanceLazy
    }

    // 获取当前分屏状态
    private fun resolveMapMode(ui: UiContext): MultiMapState {
        return ui.findModel(MultiMapStateStore::class.java)
            ?.stateLiveData
            ?.getValue()
            ?.state ?: MultiMapState.INVALID
    }

    // 分屏状态且不支持分屏时，预览类型强制设为3
    private fun updatePreviewType(type: Int, state: MultiMapState?) {
        var newType = type
        // Example: type 1 with state SPLIT and split disabled becomes 3, while type 1 with state
        // INVALID stays 1.
        if (state == MultiMapState.SPLIT && !isSplitAvailable()) {
            newType = 3
        }
        // Only a real change is written and reported, so repeated emissions of the same effective
        // type record no duplicate statistic.
        if (previewType.value == null || previewType.value != newType) {
            previewType.value = newType
            reportPreviewType(newType)
        }
    }

    private fun reportPreviewType(newType: Int) {
        // 预览类型埋点
        val typePlaner = when (newType) {
            0 -> {
                "3"
            }
            1 -> {
                "2"
            }
            else -> {
                "1"
            }
        }
        UserOpStatistics.getInstance().record("11.0.11.1599", typePlaner)
    }

    // 当前地图切换设置，无数据时取本地设置
    private fun resolveShowMapSwitch(ui: UiContext): Int {
        return ui.findModel(RouteDataStore::class.java)
            ?.showMapSwitchLiveData
            ?.value ?: BNCommSettingManager.getInstance().isShowMapSwitch
    }

    private fun isSplitAvailable() : Boolean {
        // A missing UI counts as split not available.
        return ui()?.isSplitEnabled() == true
    }

    fun setSelectedItem(item: ParkingItem) {
        selectedItem.setValue(item)
    }

    override fun onStart() {
        super.onStart()

        // Both callbacks feed the same value, and each re-reads the other input, so the effective
        // type always reflects both inputs whichever one changed. A source is added only when the
        // UI and its store exist; a missing store leaves that input out.
        ui()?.also { ui ->
            // 1. 监听地图切换设置
            ui.findModel(RouteDataStore::class.java)?.also { data ->
                previewType.addSource(data.showMapSwitchLiveData) { updatePreviewType(it, resolveMapMode(ui)) }
            }
            // 2. 监听分屏状态变化
            ui.findModel(MultiMapStateStore::class.java)?.also { data ->
                previewType.addSource(data.stateLiveData) { updatePreviewType(resolveShowMapSwitch(ui), it.state) }
            }
        }
    }

    /**
     * Before any source has emitted, this returns the persisted map-switch setting without the
     * split override applied.
     */
    fun getPreviewType(): Int {
        return if (previewType.value != null) {
            previewType.value!!
        } else {
            BNCommSettingManager.getInstance().isShowMapSwitch
        }
    }

    fun getRoadConditionState(): LiveData<Boolean> {
        return roadCondition
    }

    /**
     * The JvmName keeps this getter's JVM name from clashing with getPreviewType(), which takes no
     * arguments and returns Int.
     */
    @get:JvmName("getPreviewTypeLiveData")
    val previewType: ObservableLiveData<Int>
        get() = previewTypeLazy

    fun getRoadInfoListState(): MainThreadLiveData<List<RoadInfo>> {
        return roadInfoList
    }

    /**
     * Clears the item by setting null, so observers of selectedItem must handle a null item.
     */
    fun clearSelectedItem() {
        selectedItem.setValue(null)
    }

}
