/*
 * Declares the home screen data calls: vehicle positions, vehicle details, notices, member info
 * and alarm messages. Each reports to the given Observer instead of returning a value.
 * HomePresenterImpl chains them in pairs, asking for details only after positions succeed and for
 * alarms only after notices succeed.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public interface HomeDataModel extends IModel {

    void getVehiclePositions(Context context, int orgId, Observer<BaseResponse<List<VehiclePosition>>> lifecycleObserver);

    void getVehicleDetails(Context context, int orgId, Observer<BaseResponse<List<VehicleDetail>>> lifecycleObserver);

    void getNoticeList(Context context, int orgId, int userType, Observer<BaseResponse<List<NoticeBean>>> lifecycleObserver);

    void getMemberInfo2(Context context, long userId, Observer<BaseResponse<List<MemberInfo>>> lifecycleObserver);

    /**
     * Takes the same orgId and userType pair as getNoticeList, so the presenter can reuse the
     * values from the notice request.
     */
    void getAlarmMessage2(Context context, int orgId, int userType, Observer<BaseResponse<AlarmBean>> lifecycleObserver);
}
