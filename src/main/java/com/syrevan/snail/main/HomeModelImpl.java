/*
 * Implements the home data calls. Each method takes a service from
 * RetrofitClient.getInstance(context), builds the request, passes it through BaseModel.request and
 * subscribes the caller's observer. Nothing is cached or transformed here: success and failure
 * both reach the observer in the form that request delivers them.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public class HomeModelImpl extends BaseModel implements HomeDataModel {

    @Override
    public void getVehiclePositions(Context context, int orgId, Observer<BaseResponse<List<VehiclePosition>>> lifecycleObserver) {
        // The request starts on subscribe, and the caller's observer is its only receiver, so that
        // observer has to handle errors as well as results.
        request(RetrofitClient.getInstance(context).getVehicleService().getVehicleListPosition(orgId)).subscribe(lifecycleObserver);
    }

    @Override
    public void getMemberInfo2(Context context, long userId, Observer<BaseResponse<List<MemberInfo>>> lifecycleObserver) {
        // Member info comes from the red packet service, not from the vehicle or message center
        // services used by the other calls.
        request(RetrofitClient.getInstance(context)
                .getRedPacketService()
                .getMemberInfo(userId))
        .subscribe(lifecycleObserver);
    }

    @Override
    public void getVehicleDetails(Context context, int orgId, Observer<BaseResponse<List<VehicleDetail>>> lifecycleObserver) {
        // Details use getCarList on the same vehicle service that serves positions, keyed by the
        // same orgId.
        request(RetrofitClient.getInstance(context)
                .getVehicleService()
                .getCarList(orgId))
        .subscribe(lifecycleObserver);
    }

    @Override
    public void getNoticeList(Context context, int orgId, int userType, Observer<BaseResponse<List<NoticeBean>>> lifecycleObserver) {
        // Notices and alarms both come from the message center service and take the same orgId and
        // userType pair.
        request(RetrofitClient.getInstance(context)
                .getMessageCenterService()
                .getNoticeMessage(orgId, userType))
        .subscribe(lifecycleObserver);
    }

    @Override
    public void getAlarmMessage2(Context context, int orgId, int userType, Observer<BaseResponse<AlarmBean>> lifecycleObserver) {
        request(RetrofitClient.getInstance(context)
                .getMessageCenterService()
                .getAlarmMessage(orgId, userType))
        .subscribe(lifecycleObserver);
    }
}
