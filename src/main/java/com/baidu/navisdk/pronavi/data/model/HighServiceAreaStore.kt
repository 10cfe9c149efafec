/*
 * Holds the service-area data behind a route-guidance panel: the full list, the list currently
 * displayed, neighbouring areas, a selected index, a park-lot uid and highway state. The full list
 * comes in through setAllServiceList and is then searched by park-lot uid or filtered against
 * curAddDist. curAddDist must be set before filtering, because entries at or behind it are
 * dropped. The displayed list goes through updateServiceAreaList, which keeps a plain field and
 * its live-data holder in step, and isServicePanelCanShow reads that holder. highwayInfo is one
 * owned instance whose fields updateHighwayInfo overwrites.
 */
package com.baidu.navisdk.pronavi.data.model

import android.text.TextUtils
import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.model.datastruct.chargestation.ChargeStation
import com.baidu.navisdk.module.pronavi.model.NaviStateHolder
import com.baidu.navisdk.module.pronavi.model.ParkLotDetail
import com.baidu.navisdk.module.pronavi.model.ServiceAreaData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel
import com.baidu.navisdk.util.common.DistanceFormatter
import com.baidu.navisdk.util.common.LogModule

class HighServiceAreaStore : BaseStore() {
    /**
     * Baseline distance for isBadServiceArea: an entry is kept only if its addDist is positive and
     * beyond this value.
     */
    var curAddDist: Int = 0

    /**
     * Same instance that serviceAreaListHolder holds after updateServiceAreaList;
     * getServiceAreaList returns it without copying, so edits by callers show up in both.
     */
    var currentServiceAreaList: ArrayList<ServiceAreaData> = arrayListOf()
        private set

    /**
     * Volatile so a reference written on one thread is seen by readers on another; each is a plain
     * replace, with no compound update.
     */
    @Volatile
    var previousServiceArea: ServiceAreaData? = null
    @Volatile
    var currentServiceArea: ServiceAreaData? = null
    @Volatile
    var nextServiceArea: ServiceAreaData? = null
    var afterNextServiceArea: ServiceAreaData? = null

    private val indexHolder by lazy { MainThreadLiveData<Int>() }
    private val serviceAreaListHolder by lazy { MainThreadLiveData<ArrayList<ServiceAreaData>>() }
    private val allServiceListHolder by lazy { MainThreadLiveData<ArrayList<ServiceAreaData>>(ArrayList()) }
    private val parkLotUidHolder by lazy { MainThreadLiveData<String>() }

    var ready = false

    val allServiceListLiveData: MainThreadLiveData<ArrayList<ServiceAreaData>>
        get() = allServiceListHolder

    /**
     * Null until setParkLotUid has been called at least once.
     */
    val parkLotUid
        get() = parkLotUidHolder.value

    val serviceAreaListLiveData: MainThreadLiveData<ArrayList<ServiceAreaData>>
        get() = serviceAreaListHolder

    fun getServiceAreaList(): ArrayList<ServiceAreaData> {
        return currentServiceAreaList
    }

    /**
     * Returns null when the full list was never set or the uid is empty; with duplicate uids the
     * first entry in list order wins.
     */
    fun findServiceArea(parkLotUid: String): ServiceAreaData? {
        val list = allServiceListHolder.value ?: return null
        if (TextUtils.isEmpty(parkLotUid)) {
            return null
        }
        for (data in list) {
            if (parkLotUid == data.getParkLotUid()) {
                return data
            }
        }
        return null
    }

    /**
     * Works on a shallow copy of the full list, so removing entries never touches the stored list,
     * but the ServiceAreaData objects are shared and setDisplayType calls in isBadServiceArea
     * change them in the stored list too.
     */
    fun getFilteredServiceAreaList(filter: Boolean): ArrayList<ServiceAreaData> {
        val serviceAreaList = allServiceListHolder.value?.let {
            ArrayList(it)
        }
        if (filter && serviceAreaList != null) {
            try {
                val filteredList = ArrayList<ServiceAreaData>()
                for (serviceArea in serviceAreaList) {
                    if (!isBadServiceArea(serviceArea)) {
                        filteredList.add(serviceArea)
                    }
                }
                return filteredList
            } catch (exception: Exception) {
                val logModule = LogModule.PRO_NAV
                if (logModule.isExceptionLogEnabled()) {
                    logModule.printException(
                        "getAllServiceAreaListData",
                        exception
                    )
                }
                return ArrayList()
            }
        }
        // Unfiltered path: returns the copy, or an empty list when nothing has been stored.
        return serviceAreaList ?: ArrayList()
    }

    /**
     * Type 2 and type 6 are always dropped, and types 3 and 5 are dropped when both road and
     * direction names are empty. Type 7 is never dropped for its charge data; it only switches to
     * display type 4. Every entry that gets this far then faces the distance check below.
     */
    private fun isBadServiceArea(data: ServiceAreaData): Boolean {
        val serviceType = data.getServiceType()
        if (serviceType == 2) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.e(
                    "RGHighServicePanelM",
                    "pullAllServiceAreaDatas isBadData-> 入口直接跳过"
                )
            }
            return true
        }
        if (serviceType == 3 || serviceType == 5) {
            if (DistanceFormatter.isEmpty(data.getRoadName()) && DistanceFormatter.isEmpty(data.getDirectionName())) {
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.e(
                        "RGHighServicePanelM",
                        "pullAllServiceAreaDatas isBadData-> 出口没有道路名和方向名，直接过滤"
                    )
                }
                return true
            }
        } else if (serviceType == 6) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.e(
                    "RGHighServicePanelM",
                    "pullAllServiceAreaDatas isBadData-> 单独的充电站，直接过滤"
                )
            }
            return true
        } else if (serviceType == 7) {
            // A missing or non-ChargeStation extra under this key leads to the default display
            // type, not removal.
            val chargeStation = data.getExtra("charge_station_info") as ChargeStation?
            if (chargeStation == null) {
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.e(
                        "RGHighServicePanelM",
                        "pullChargeServiceAreaDatas isBadData-> 没有获取到充电站数据，展示默认ui\n data = $data"
                    )
                }
                // fall back to the default display
                data.setDisplayType(4)
            } else if (chargeStation.getChargerInfo().getFastChargerTotal() <= 0 && chargeStation.getChargerInfo().getSlowChargerTotal() <= 0 || TextUtils.isEmpty(chargeStation.getName())) {
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.e(
                        "RGHighServicePanelM",
                        "pullChargeServiceAreaDatas isBadData-> 充电站快慢充总数都为0或者充电站名称为空，展示默认ui\n data = $data"
                    )
                }
                // Reached when both charger totals are zero or below, or when the station name is
                // empty.
                data.setDisplayType(4)
            }
        }
        // Example: with curAddDist 5000, an entry at addDist 6000 gives 1000 and is kept, while
        // one at 4800 gives -200 and is dropped; any addDist of 0 or less is dropped whatever the
        // baseline.
        if (!(data.getAddDist() <= 0 || data.getAddDist() - curAddDist <= 0)) {
            return false
        }
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(
                "RGHighServicePanelM",
                "pullAllServiceAreaDatas isBadData-> 积算距离为负数，抛弃该服务区!, data.getAddDist()= " + data.getAddDist() + ", mCurAddDist= " + curAddDist
            )
        }
        return true
    }


    /**
     * Replaces the full list used by findServiceArea and getFilteredServiceAreaList; the list is
     * stored as given, not copied.
     */
    fun setAllServiceList(list: ArrayList<ServiceAreaData>) {
        allServiceListHolder.setValue(list)
    }

    /**
     * Sets the field before the live data, so an observer that calls getServiceAreaList during
     * notification gets the new list.
     */
    fun updateServiceAreaList(list: ArrayList<ServiceAreaData>) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e("RGHighServicePanelM", "updateServiceAreaList: $list")
        }
        currentServiceAreaList = list
        serviceAreaListHolder.setValue(list)
    }

    fun setIndex(index: Int) {
        indexHolder.setValue(index)
    }

    fun setParkLotUid(id: String) {
        parkLotUidHolder.setValue(id)
    }

    val highwayInfo = NaviStateHolder()

    /**
     * Copies six fields into the existing instance instead of replacing it, so code holding
     * highwayInfo sees the new values; fields of info outside these six are not carried over.
     */
    fun updateHighwayInfo(info: NaviStateHolder) {
        highwayInfo.pendingTexts = info.pendingTexts
        highwayInfo.mode = info.mode
        highwayInfo.progress = info.progress
        highwayInfo.count = info.count
        highwayInfo.index = info.index
        highwayInfo.level = info.level
    }

    var highServiceReady = false
    val cachedServiceAreas = ArrayList<ServiceAreaData>()
    
    val serviceAreaMap = HashMap<String, ParkLotDetail>()

    /**
     * Shows when the displayed list is non-empty and either the route is a highway or the first
     * entry is at most 2000 away. For example, off-highway with a first entry at 1500 it returns
     * true, and at 2500 it returns false. An empty or unset list always returns false.
     */
    fun isServicePanelCanShow(): Boolean {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e(
                "RGHighwayPanelService",
                "isNull-> " + (serviceAreaListHolder.value != null && !serviceAreaListHolder.value!!.isEmpty())
            )
        }
        if (serviceAreaListHolder.value != null) {
            val serviceAreaDatas = serviceAreaListHolder.value
            if (serviceAreaDatas != null && !serviceAreaDatas.isEmpty()) {
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.e(
                        "RGHighwayPanelService",
                        "isHighWay-> " + RouteGuideModel.getInstance().isHighway()
                    )
                }
                if (RouteGuideModel.getInstance().isHighway()) {
                    return true
                }
                if (serviceAreaListHolder.value != null) {
                    // Uses the first entry in list order as the nearest area; the list was checked
                    // non-empty just above.
                    val serviceAreaData = serviceAreaListHolder.value!!.get(0)
                    if (serviceAreaData.getRemainDist() <= 2000) {
                        if (LogModule.PRO_NAV.isDebugEnabled()) {
                            LogModule.PRO_NAV.e(
                                "RGHighwayPanelService",
                                "isServicePanelCanShow-> true,nextStationData <= 2000"
                            )
                        }
                        return true
                    }
                }
            }
        }
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.e("RGHighwayPanelService", "isServicePanelCanShow-> false")
        }
        return false
    }

    @Volatile
    var pendingRefresh = false

}
