/*
 * Declares the vehicle home screen's requests, paired with VehicleModel and VehicleView; none
 * returns a value.
 */
package com.syrevan.snail.vehicle;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.bean.UserBean;

public interface VehiclePresenter extends IPresenter<VehicleModel, VehicleView> {
    void loadVehicleDetails(UserBean userBean);

    void loadVehiclePosition(String deviceNumber);

    void loadWeather(LatLng position);

    /**
     * the product mall
     */
    void getMall();

    /**
     * 行驶统计
     */
    void loadDrivingStatistics(int type, String sT, String eT, UserBean userBean);
}
