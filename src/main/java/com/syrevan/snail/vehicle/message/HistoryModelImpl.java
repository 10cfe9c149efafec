/*
 * Fetches the message-center history lists: trip reports, notices and alarms, each one page at a
 * time. Each query sends an owner id from ownerId, the user type's value and the page, goes
 * through request, and is subscribed by the caller's observer. queryDrivingData makes no request
 * of its own and hands the whole call to a new DrivingModelImpl. The class keeps no fields, so
 * calls do not depend on each other.
 */
package com.syrevan.snail.vehicle.message;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.JourneyBean;
import com.syrevan.snail.model.bean.NoticeInfoBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.vehicle.tracking.DrivingModelImpl;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取历史数据类
 */

public class HistoryModelImpl extends BaseModel implements IHistoryModel {

    /**
     * Company accounts are queried by their organisation id, all others by their user id, as in
     * MessageModelImpl.
     */
    private static long ownerId(UserBean userBean) {
        // For example, a company account with orgId 12 and user id 40 sends 12, and any other
        // account sends its user id. A null userBean or user type throws NullPointerException
        // here.
        return userBean.getUserType().isCompany() ? userBean.orgId : userBean.getUserId();
    }

    @Override
    public void queryJourneys(Context context, UserBean userBean, int page, Observer<BaseResponse<List<JourneyBean>>> observer) {
        // Along with the owner id, the user type's value is sent, so the server can tell which
        // kind of id it received.
        request(RetrofitClient.getInstance(context).getMessageCenterService().getTripReport(
                ownerId(userBean), userBean.getUserType().getValue(), page
        )).subscribe(observer);
    }

    @Override
    public void queryNotices(Context context, UserBean userBean, int type, int page, Observer<BaseResponse<List<NoticeInfoBean>>> observer) {
        // The notice type sits between the user type value and the page, and is passed through
        // unchecked.
        request(RetrofitClient.getInstance(context).getMessageCenterService().getNoticeMessage(
                ownerId(userBean), userBean.getUserType().getValue(), type, page
        )).subscribe(observer);
    }

    /**
     * Every call creates a new DrivingModelImpl and delegates to it, so request is not called here
     * and any wrapping is done by DrivingModelImpl.
     */
    @Override
    public void queryDrivingData(Context context, int deviceId, String startTime, String endTime, UserBean userBean, Observer<BaseResponse<ArrayList<DrivingData>>> observer) {
        // The same request as the trip list's.
        new DrivingModelImpl().queryDrivingRecords(context, deviceId, startTime, endTime, userBean, observer);
    }

    @Override
    public void queryAlarms(Context context, UserBean userBean, int page, Observer<BaseResponse<List<AlarmInfoBean>>> observer) {
        request(RetrofitClient.getInstance(context).getMessageCenterService().getAlarmMessage(
                ownerId(userBean), userBean.getUserType().getValue(), page
        )).subscribe(observer);
    }
}
