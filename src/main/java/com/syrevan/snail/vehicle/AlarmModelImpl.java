/*
 * Implements the alarm model by turning each call into a Retrofit request from the per-context
 * RetrofitClient, passing it through BaseModel.request and subscribing the caller's observer.
 * Nothing is cached or kept between calls, and the observer alone receives the response or error.
 * Alarm calls go through the user service, while the payment order goes through the red-packet
 * service.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.AlarmMobile;

import io.reactivex.Observer;

public class AlarmModelImpl extends BaseModel implements AlarmModel {

    @Override
    public void updateAlarmStatusById(Context context, int alarmId, Observer<BaseResponse> observer) {
        // Both update methods call the same-named service method; Java overload resolution picks
        // the int or boolean form from the argument's type.
        request(RetrofitClient.getInstance(context).getUserService().updateAlarmStatus(alarmId))
                .subscribe(observer);
    }

    @Override
    public void updateAlarmStatusByFlag(Context context, boolean flag, Observer<BaseResponse> observer) {
        request(RetrofitClient.getInstance(context).getUserService().updateAlarmStatus(flag))
                .subscribe(observer);
    }

    @Override
    public void getAlarmStatus2(Context context, Observer<BaseResponse<Integer>> observer) {
        request(RetrofitClient.getInstance(context).getUserService().getAlarmStatus())
                .subscribe(observer);
    }

    @Override
    public void createPaymentOrder(Context context, Observer<BaseResponse<String>> observer) {
        // Both order arguments are fixed literals, so every call sends the same order request
        // whatever the caller's state.
        request(RetrofitClient.getInstance(context).getRedPacketService().addAliPayOrder(60.0, 3))
                .subscribe(observer);
    }

    @Override
    public void getAlarmMobile(Context context, long alarmId, Observer<BaseResponse<AlarmMobile>> observer) {
        request(RetrofitClient.getInstance(context).getUserService().getAlarmStatus(alarmId))
                .subscribe(observer);
    }

    @Override
    public void getAlarmFence2(Context context, long alarmId, Observer<BaseResponse<FenceResponse>> observer) {
        request(RetrofitClient.getInstance(context).getUserService().getAlarmFence(alarmId))
                .subscribe(observer);
    }

}
