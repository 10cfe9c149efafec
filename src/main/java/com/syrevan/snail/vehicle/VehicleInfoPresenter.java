/*
 * Declares the screen-facing vehicle management operations, paired with VehicleInfoModel and
 * VehicleInfoView. Unlike the model methods, none of them takes a Context or an observer, and none
 * returns a value.
 */
package com.syrevan.snail.vehicle;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.VehicleInfo;
import com.syrevan.snail.bean.VehicleInfoModify;
import com.syrevan.snail.model.bean.UserBean;

public interface VehicleInfoPresenter extends IPresenter<VehicleInfoModel, VehicleInfoView> {
    void loadCarCare(UserBean userBean, int vehicleId);

    void deleteVehicle(UserBean userBean, int id);

    void loadVehicleDetails(UserBean userBean);

    void loadFences(UserBean userBean, int vehicleId);

    void bindVehicle(UserBean userBean, String deviceNumber);

    void addVehicle(UserBean userBean, VehicleInfo vehicleInfo);

    void modifyVehicle(UserBean userBean, VehicleInfoModify info);
}
