/*
 * Implements the dashboard's data calls on top of VehicleModelImpl. Several methods only forward
 * to its list, position, weather and mall requests under the dashboard's names. The rest build a
 * Retrofit call from the shared client's driver, red-packet or message-center service and
 * subscribe the caller's observer to it. The observer receives the response unchanged, so success
 * and error handling stay with the caller.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.net.http.RetrofitClient;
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
import com.syrevan.snail.vehicle.VehicleModelImpl;

import io.reactivex.Observer;

import java.util.List;

/**
 * Sends the dashboard's requests through the shared RetrofitClient; every call goes through
 * BaseModel.request before subscribing. The vehicle list, position, weather and mall requests are
 * those of the vehicle details screen (VehicleModelImpl).
 */
public class MainModelImpl extends VehicleModelImpl implements DashboardModel {

    @Override
    public void getVehicleDetailsByUser(Context context, UserBean userBean, Observer<BaseResponse<List<VehicleDetail>>> lifecycleObserver) {
        // The same request the vehicle screen uses for its list, under the dashboard's method
        // name.
        getVehicleDetails(context, userBean, lifecycleObserver);
    }

    @Override
    public void getVehicleByNumber(Context context, String vehicleNo, Observer<BaseResponse<VehiclePosition>> lifecycleObserver) {
        // Uses the inherited position call that looks the vehicle up by its number.
        getVehiclePosition2(context, vehicleNo, lifecycleObserver);
    }

    /**
     * The dashboard passes the device id, the date range and the private user's id; the
     * organisation id is sent empty.
     */
    @Override
    public void getDrivingStatistics2(Context context, int deviceId, String beginTime, String endTime, String userId, Observer<BaseResponse<DrivingStatistics>> lifecycleObserver) {
        request(RetrofitClient.getInstance(context).getDriverService().getDrivingStatistics(deviceId, beginTime, endTime, userId, "")).subscribe(lifecycleObserver);
    }

    @Override
    public void getMemberInfo3(Context context, long userId, Observer<BaseResponse<List<MemberInfo>>> lifecycleObserver) {
        // Member info comes from the red-packet service.
        request(RetrofitClient.getInstance(context).getRedPacketService().getMemberInfo(userId)).subscribe(lifecycleObserver);
    }

    @Override
    public void getWeather2(Context context, LatLng latLng, Observer<WeatherResponse> lifecycleObserver) {
        // Delegates to the inherited weather request; the observer gets the raw WeatherResponse
        // with no BaseResponse around it.
        getWeather3(context, latLng, lifecycleObserver);
    }

    @Override
    public void getNotices(Context context, long orgId, int userType, Observer<BaseResponse<List<NoticeBean>>> lifecycleObserver) {
        // orgId and userType are passed as given; the notice and alarm calls share the
        // message-center service.
        request(RetrofitClient.getInstance(context).getMessageCenterService().getNoticeMessage(orgId, userType)).subscribe(lifecycleObserver);
    }

    @Override
    public void getAlarmMessage3(Context context, long orgId, int userType, Observer<BaseResponse<AlarmBean>> lifecycleObserver) {
        request(RetrofitClient.getInstance(context).getMessageCenterService().getAlarmMessage(orgId, userType)).subscribe(lifecycleObserver);
    }

    @Override
    public void getProducts(Context context, Observer<List<Product>> observer) {
        // The mall call yields a plain product list, with no BaseResponse wrapper.
        fetchMall(context, observer);
    }
}
