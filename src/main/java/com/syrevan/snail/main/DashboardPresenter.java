/*
 * Declares the dashboard loads a screen can request. IPresenter's type arguments pair the
 * presenter with DashboardModel for data and DashboardView for display.
 */
package com.syrevan.snail.main;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.bean.UserBean;

public interface DashboardPresenter extends IPresenter<DashboardModel, DashboardView> {

    void loadVehicleInfo(UserBean userBean);

    void queryVehicle(String vehicleNo);

    void loadDrivingStatistics(int orgId, String statisticsType, String startDate, String endDate);

    void loadMemberStats(UserBean userBean);

    void loadWeather(LatLng latLng);

    void loadNotices(UserBean userBean);

    // 商城商品
    void getMall();
}
