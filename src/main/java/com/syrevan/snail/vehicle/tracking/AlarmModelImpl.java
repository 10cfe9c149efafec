package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.google.gson.Gson;
import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.n;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlarmModelImpl extends BaseModel implements AlarmModel {

    @Override
    public void getSubTrackAlarms(Context context, int id, String startTime, String endTime, n<BaseResponse<List<AlarmInfoBean>>> observer) {
        request(RetrofitClient.getInstance(context).getSubTrackService().getSubTrackById(id, startTime, endTime)).a(observer);
    }

    @Override
    public void getDriveData2(Context context, int id, int type, UserBean userBean, n<BaseResponse<List<TrackBean>>> observer) {
        HashMap<String, Object> params = new HashMap<>(2);
        // The type argument is sent under the "subTrackId" key.
        params.put("deviceId", id);
        params.put("subTrackId", type);

        // orgId is added only for company users.
        if(userBean.getUserType().isCompany()){
            params.put("orgId", userBean.orgId);
        }

        RequestBody body = RequestBody.create(MediaType.d("application/json;charset=UTF-8"),
                new Gson().toJson(params));

        request(RetrofitClient.getInstance(context).getSubTrackService().getDriveData(body)).a(observer);
    }
}
