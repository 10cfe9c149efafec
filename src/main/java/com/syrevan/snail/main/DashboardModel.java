/*
 * Declares the data calls a dashboard presenter can start. Each takes an Android Context and hands
 * its result to the given RxJava Observer instead of returning it. Six of the eight calls deliver
 * a BaseResponse wrapper; the weather and product calls deliver their payload types directly.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingStatistics;

import io.reactivex.Observer;

import java.util.List;

public interface DashboardModel extends IModel {

    void getVehicleDetailsByUser(Context context, UserBean userBean, Observer<BaseResponse<List<VehicleDetail>>> lifecycleObserver);

    void getVehicleByNumber(Context context, String vehicleNo, Observer<BaseResponse<VehiclePosition>> lifecycleObserver);

    /**
     * The org id is an int here, while getNotices and getAlarmMessage3 take it as a long.
     */
    void getDrivingStatistics2(Context context, int orgId, String statisticsType, String startDate, String endDate, Observer<BaseResponse<DrivingStatistics>> lifecycleObserver);

    void getMemberInfo3(Context context, long userId, Observer<BaseResponse<List<MemberInfo>>> lifecycleObserver);

    /**
     * The weather observer receives a WeatherResponse itself, not a BaseResponse around it.
     */
    void getWeather2(Context context, LatLng latLng, Observer<WeatherResponse> lifecycleObserver);

    void getNotices(Context context, long orgId, int userType, Observer<BaseResponse<List<NoticeBean>>> lifecycleObserver);

    void getAlarmMessage3(Context context, long orgId, int userType, Observer<BaseResponse<AlarmBean>> lifecycleObserver);

    /**
     * Products arrive as a bare List, with no BaseResponse wrapper and no user or org argument.
     */
    void getProducts(Context context, Observer<List<Product>> observer);
}
