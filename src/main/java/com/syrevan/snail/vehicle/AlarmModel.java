/*
 * Declares the alarm data operations; each method takes a Context, used to build the network
 * client, and an RxJava Observer that receives the server's BaseResponse, so results arrive
 * asynchronously instead of as return values.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.AlarmMobile;

import io.reactivex.Observer;

public interface AlarmModel extends IModel {

    void updateAlarmStatusById(Context context, int alarmId, Observer<BaseResponse> observer);

    void updateAlarmStatusByFlag(Context context, boolean flag, Observer<BaseResponse> observer);

    void getAlarmStatus2(Context context, Observer<BaseResponse<Integer>> observer);

    /**
     * Takes no order parameters; the implementation supplies them itself.
     */
    void createPaymentOrder(Context context, Observer<BaseResponse<String>> observer);

    void getAlarmMobile(Context context, long alarmId, Observer<BaseResponse<AlarmMobile>> observer);

    void getAlarmFence2(Context context, long alarmId, Observer<BaseResponse<FenceResponse>> observer);

}
