/*
 * Declares the model side of vehicle management. It covers listing a user's vehicles, care records
 * and fences, binding a vehicle by device number, and adding, modifying or deleting a vehicle.
 * Each call takes a Context and the current UserBean and reports through an RxJava Observer of a
 * BaseResponse instead of a return value. Add, modify and delete carry only a String in that
 * response.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.bean.VehicleInfo;
import com.syrevan.snail.bean.VehicleInfoModify;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.bean.BindVehicle;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public interface VehicleInfoModel extends IModel {
    void getCarCare(Context context, UserBean userBean, int id, Observer<BaseResponse<List<CarCareResponse>>> observer);

    void deleteVehicle2(Context context, UserBean userBean, int id, Observer<BaseResponse<String>> observer);

    void getVehicleDetails(Context context, UserBean userBean, Observer<BaseResponse<List<VehicleDetail>>> observer);

    /**
     * 获取围栏列表
     *
     * @param vehicleId 车辆id
     */
    void getFences(Context context, UserBean userBean, int vehicleId, Observer<BaseResponse<List<FenceResponse>>> observer);

    /**
     * 绑定车辆
     */
    void bindVehicle(Context context, UserBean userBean, String deviceNumber, Observer<BaseResponse<BindVehicle>> observer);

    void addVehicle2(Context context, UserBean userBean, VehicleInfo vehicleInfo, Observer<BaseResponse<String>> observer);

    void modifyVehicle(Context context, UserBean userBean, VehicleInfoModify info, Observer<BaseResponse<String>> observer);
}
