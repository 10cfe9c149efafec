/*
 * Implements AlarmModel by building calls on the track service from RetrofitClient. Each call is
 * passed through the inherited request(...) and the caller's observer is subscribed to it, so
 * results arrive asynchronously.
 */
package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.google.gson.Gson;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlarmModelImpl extends BaseModel implements AlarmModel {

    @Override
    public void getSubTrackAlarms(Context context, int id, String startTime, String endTime, Observer<BaseResponse<List<AlarmInfoBean>>> observer) {
        request(RetrofitClient.getInstance(context).getTrackService().getSubTrackById(id, startTime, endTime)).subscribe(observer);
    }

    @Override
    public void getDriveData2(Context context, int id, int type, UserBean userBean, Observer<BaseResponse<List<TrackBean>>> observer) {
        // The id is sent as deviceId and type as subTrackId in a JSON body; for example, id 7 and
        // type 3 give deviceId 7 and subTrackId 3.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("deviceId", id);
        params.put("subTrackId", type);

        // Company users also send their orgId (orgId 12 adds orgId 12), and other users send only
        // the first two keys. userBean must not be null, since its user type is read before any
        // request is made.
        if(userBean.getUserType().isCompany()){
            params.put("orgId", userBean.orgId);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(params));

        request(RetrofitClient.getInstance(context).getTrackService().getDriveData(body)).subscribe(observer);
    }
}
