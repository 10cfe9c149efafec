/*
 * Holds route-planning results and related page values, each in its own lazily created main-thread
 * LiveData that callers write through setters and observe through getters. The route list also
 * drives a derived has-routes flag. The map-switch value starts from the common settings manager
 * the first time it is accessed.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.model.datastruct.RouteItem
import com.baidu.navisdk.module.pronavi.model.PoiItem
import com.baidu.navisdk.pageframe.store.data.BaseStore

/**
 * Define Route store
 */
class RouteDataStore : BaseStore() {

    //算路结果
    private val routeListData by lazy { MainThreadLiveData<List<RouteItem>>() }
    private val hasRoutesData by lazy { MainThreadLiveData<Boolean>() }
    private val poiListData by lazy { MainThreadLiveData<List<PoiItem>>() }
    private val modeData by lazy { MainThreadLiveData<Int>(0) }
    /**
     * The initial value is read from the settings manager when this LiveData is first touched, not
     * when the store is built.
     */
    private val showMapSwitchData by lazy {
        MainThreadLiveData(BNCommSettingManager.getInstance().isShowMapSwitch)
    }
    private val distanceData by lazy { MainThreadLiveData(0.0) }

    fun setRouteList(routeList: List<RouteItem>?) {
        routeListData.value = routeList
        // Both null and an empty list give false; a list of two routes gives true.
        val hasData = routeList?.isNotEmpty() == true
        // Posts only when the flag is still unset or actually changes, so setting several
        // non-empty lists in a row notifies has-routes observers once.
        if (hasRoutesData.value == null || hasRoutesData.value != hasData) {
            hasRoutesData.value = hasData
        }
    }

    fun setPoiList(poiList: List<PoiItem>?) {
        poiListData.value =  poiList
    }

    fun setMode(mode: Int) {
        modeData.value = mode
    }

    fun setDistance(distance: Double) {
        distanceData.value = distance
    }

    fun setShowMapSwitch(show: Int){
        showMapSwitchData.value = show
    }


    fun getDistanceLiveData(): MainThreadLiveData<Double> = distanceData

    fun getModeLiveData(): MainThreadLiveData<Int> = modeData

    fun getPoiListLiveData(): MainThreadLiveData<List<PoiItem>> = poiListData

    fun getRouteListLiveData(): MainThreadLiveData<List<RouteItem>> = routeListData

    fun getHasRoutesLiveData(): MainThreadLiveData<Boolean> = hasRoutesData

    fun getShowMapSwitchLiveData(): MainThreadLiveData<Int> = showMapSwitchData
}
