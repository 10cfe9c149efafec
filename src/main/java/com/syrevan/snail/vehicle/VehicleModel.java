/*
 * Declares the model calls behind the vehicle home screen: vehicle list, device position, weather
 * at a point, mall products and driving statistics. Most observers receive a BaseResponse wrapper.
 * The weather and mall observers receive the raw WeatherResponse and product list instead.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingStatistics;

import io.reactivex.Observer;

import java.util.List;

public interface VehicleModel extends IModel {
    void getVehicleDetails(Context context, UserBean userBean, Observer<BaseResponse<List<VehicleDetail>>> observer);

    void getVehiclePosition2(Context context, String deviceNumber, Observer<BaseResponse<VehiclePosition>> observer);

    void getWeather3(Context context, LatLng position, Observer<WeatherResponse> observer);

    void fetchMall(Context context, Observer<List<Product>> observer);

    /**
     * sTime and eTime are passed on as strings; VehicleModelImpl forwards them without parsing.
     */
    void getDrivingStatistics(Context context, int type, String sTime, String eTime, UserBean userBean, Observer<BaseResponse<DrivingStatistics>> observer);
}
