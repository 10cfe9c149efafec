package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

/**
 * 车辆轨迹
 * */
public interface TrackModel2 extends IModel {
    /**
     * 位置分享
     * */
    void locateShare2(Context context, int id, int type, Observer<BaseResponse<String>> observer);

    /**
     * 获取车辆当前位置
     * */
    void getVehiclePosition3(Context context, String vehicleNo, Observer<BaseResponse<VehiclePosition>> observer);

    /**
     * 获取车辆轨迹
     * */
    void getCarPositions(Context context, int id, Observer<BaseResponse<List<TrackBean>>> observer);
}
