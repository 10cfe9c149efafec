/*
 * Implements the vehicle home-screen requests on the shared Retrofit client. Each call picks a
 * service and subscribes the caller's observer to the inherited request helper's result. The
 * vehicle list and driving statistics depend on whether the user is a company: companies query by
 * organisation id, others by user id. The position, weather and mall calls use only their own
 * inputs.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.api.DriverService;
import com.syrevan.snail.model.api.VehicleService;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingStatistics;

import io.reactivex.Observer;

import java.util.List;

public class VehicleModelImpl extends BaseModel implements VehicleModel {
    @Override
    public void getDrivingStatistics(Context context, int type, String sTime, String eTime, UserBean userBean, Observer<BaseResponse<DrivingStatistics>> observer) {
        // userBean and its user type are dereferenced without a null check.
        boolean company = userBean.getUserType().isCompany();
        RetrofitClient client = RetrofitClient.getInstance(context);
        DriverService service = client.getDriverService();
        // companies query by organisation, private users by their user id
        String userId;
        String orgId;
        if (company) {
            userId = "";
            // An orgId of 42 is sent as "42" with an empty userId; a private user's request swaps
            // the two roles.
            orgId = String.valueOf(userBean.orgId);
        } else {
            userId = userBean.userId;
            orgId = "";
        }

        request(service.getDrivingStatistics(type, sTime, eTime, userId, orgId)).subscribe(observer);
    }

    @Override
    public void getVehicleDetails(Context context, UserBean userBean, Observer<BaseResponse<List<VehicleDetail>>> observer) {
        boolean company = userBean.getUserType().isCompany();
        RetrofitClient client = RetrofitClient.getInstance(context);
        VehicleService service = client.getVehicleService();
        // Company users list cars by orgId, all others by getUserId().
        request(company ? service.getCarList(userBean.orgId) : service.getCarListByUser(userBean.getUserId())).subscribe(observer);
    }

    @Override
    public void getVehiclePosition2(Context context, String deviceNumber, Observer<BaseResponse<VehiclePosition>> observer) {
        VehicleService service = RetrofitClient.getInstance(context).getVehicleService();
        request(service.getVehiclePosition(deviceNumber)).subscribe(observer);
    }

    @Override
    public void getWeather3(Context context, LatLng point, Observer<WeatherResponse> observer) {
        // Longitude is passed before latitude.
        request(RetrofitClient.getInstance(context).getWeatherService().getWeather("YOUR_WEATHER_API_KEY", point.longitude, point.latitude, "realtime.json")).subscribe(observer);
    }

    @Override
    public void fetchMall(Context context, Observer<List<Product>> observer) {
        request(RetrofitClient.getInstance(context).getMallService().getMall()).subscribe(observer);
    }
}
