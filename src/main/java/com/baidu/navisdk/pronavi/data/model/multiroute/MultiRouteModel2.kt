/*
 * Holds the current route list in one lazily created live object, read through getRouteListLive
 * and replaced as a whole through setRouteList.
 */
package com.baidu.navisdk.pronavi.data.model.multiroute

import com.baidu.navisdk.framework.lifecycle.MainThreadLiveData
import com.baidu.navisdk.pageframe.store.data.BaseStore
import com.baidu.navisdk.pronavi.data.RouteItem

class MultiRouteModel2 : BaseStore() {

    /**
     * The JvmName avoids a clash with the public getRouteListLive function.
     */
    @get:JvmName("routeListLiveHolder") private val routeListLive by lazy { MainThreadLiveData<ArrayList<RouteItem>>() }

    fun setRouteList(routeList: ArrayList<RouteItem>) {
        routeListLive.value = routeList
    }

    fun getRouteListLive(): MainThreadLiveData<ArrayList<RouteItem>> {
        return routeListLive
    }

}
