/*
 * Implements TrackModel for driving records, through the driver service. It queries a vehicle's
 * records over a time range for the given user, and it updates one record's cause or type. Each
 * call subscribes the caller's observer.
 */
package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.google.gson.Gson;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.api.DriverService;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingData;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DrivingModelImpl extends BaseModel implements TrackModel {

    @Override
    public void queryDrivingRecords(Context context, int vehicleId, String startTime, String endTime, UserBean user, Observer<BaseResponse<ArrayList<DrivingData>>> observer) {

        boolean isCompanyUser = user.getUserType().isCompany();

        RetrofitClient client = RetrofitClient.getInstance(context);
        DriverService service = isCompanyUser ? client.getDriverService() : client.getDriverService();

        // Company users send a blank userId and their orgId as text, so orgId 12 gives "12". Other
        // users send their userId and a blank orgId. user must not be null.
        request(service.getDriving(vehicleId, startTime, endTime,
                isCompanyUser ? "" : user.userId,
                isCompanyUser ? String.valueOf(user.orgId) : "")).subscribe(observer);
    }

    @Override
    public void createShareLink(Context context, int id, int type, String value, Observer<BaseResponse<String>> observer) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("id", String.valueOf(id));
        // Type 0 stores value under cause, and any other type stores it under type; for example,
        // id 5, type 0 and value "x" send id "5" and cause "x".
        params.put((type == 0) ? "cause" : "type", value);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(params));
        request(RetrofitClient.getInstance(context).getDriverService().updateCarSubTrack(body)).subscribe(observer);
    }
}
