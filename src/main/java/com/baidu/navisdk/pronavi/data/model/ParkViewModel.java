/*
 * Store of LiveData holders for the parking display: a show flag, route info, parking info, a park
 * flag and a destination recommendation. Both Boolean holders start at false and the rest start
 * empty. getRouteInfo reads the current route-info value directly.
 */
package com.baidu.navisdk.pronavi.data.model;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.module.park.ParkInfo;
import com.baidu.navisdk.pageframe.store.data.BaseStore;
import com.baidu.navisdk.pronavi.logic.service.parkrec.DestRecDrivingDataWrapper;
import com.baidu.navisdk.ui.routeguide.model.RouteInfoModel;

public final class ParkViewModel extends BaseStore {

    private final MutableLiveData<Boolean> parkShowLive = new MutableLiveData<>(false);

    private final MutableLiveData<RouteInfoModel> routeInfoLive = new MutableLiveData<>();

    private final MutableLiveData<ParkInfo> parkLive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> parkFlagLive;

    private final MutableLiveData<DestRecDrivingDataWrapper> parkRecLive = new MutableLiveData<>();

    {
        // The instance initializer runs before the constructor body, so this holder already
        // contains false once construction finishes.
        parkFlagLive = new MutableLiveData<>(false);
    }

    public ParkViewModel() {
    }

    public final MutableLiveData<Boolean> getParkShowLive() {
        return parkShowLive;
    }

    /**
     * Returns null until a value has been set on routeInfoLive.
     */
    public final RouteInfoModel getRouteInfo() {
        return routeInfoLive.getValue();
    }

    public final MutableLiveData<RouteInfoModel> getRouteInfoLive() {
        return routeInfoLive;
    }

    public final MutableLiveData<ParkInfo> getParkLive() {
        return parkLive;
    }

    public final MutableLiveData<Boolean> getParkFlagLive() {
        return parkFlagLive;
    }

    public final MutableLiveData<DestRecDrivingDataWrapper> getParkRecLive() {
        return parkRecLive;
    }
}
