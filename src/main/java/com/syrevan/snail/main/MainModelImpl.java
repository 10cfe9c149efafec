package com.syrevan.snail.main;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.api.VehicleService;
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

/**
 * Sends the dashboard's requests through the shared RetrofitClient; every call goes through
 * BaseModel.request before subscribing.
 */
public class MainModelImpl extends BaseModel implements DashboardModel {

    @Override
    public void getVehicleDetailsByUser(Context context, UserBean userBean, Observer<BaseResponse<List<VehicleDetail>>> lifecycleObserver) {
        boolean company = userBean.getUserType().isCompany();
        VehicleService service = RetrofitClient.getInstance(context).getVehicleService();
        // Companies list vehicles by orgId, and everyone else by user id.
        request(company ? service.getCarList(userBean.orgId) : service.getCarListByUser(userBean.getUserId())).subscribe(lifecycleObserver);
    }

    @Override
    public void getVehicleByNumber(Context context, String vehicleNo, Observer<BaseResponse<VehiclePosition>> lifecycleObserver) {
        request(RetrofitClient.getInstance(context).getVehicleService().getVehiclePosition(vehicleNo)).subscribe(lifecycleObserver);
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
        request(RetrofitClient.getInstance(context).getRedPacketService().getMemberInfo(userId)).subscribe(lifecycleObserver);
    }

    @Override
    public void getWeather2(Context context, LatLng latLng, Observer<WeatherResponse> lifecycleObserver) {
        // The longitude is passed before the latitude.
        request(RetrofitClient.getInstance(context).getWeatherService().getWeather("YOUR_WEATHER_API_KEY", latLng.longitude, latLng.latitude, "realtime.json")).subscribe(lifecycleObserver);
    }

    @Override
    public void getNotices(Context context, long orgId, int userType, Observer<BaseResponse<List<NoticeBean>>> lifecycleObserver) {
        request(RetrofitClient.getInstance(context).getMessageCenterService().getNoticeMessage(orgId, userType)).subscribe(lifecycleObserver);
    }

    @Override
    public void getAlarmMessage3(Context context, long orgId, int userType, Observer<BaseResponse<AlarmBean>> lifecycleObserver) {
        request(RetrofitClient.getInstance(context).getMessageCenterService().getAlarmMessage(orgId, userType)).subscribe(lifecycleObserver);
    }

    @Override
    public void getProducts(Context context, Observer<List<Product>> observer) {
        request(RetrofitClient.getInstance(context).getMallService().getMall()).subscribe(observer);
    }
}
