/*
 * Fetches notice and alarm messages through the Retrofit client's message centre service. Each
 * call is wrapped with the base model's request, and the caller's observer is subscribed to it.
 */
package com.syrevan.snail.vehicle.message;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

/**
 * 获取数据类
 */

public class MessageModelImpl extends BaseModel implements MessageModel {
    @Override
    public void fetchNotices(Context context, UserBean userBean, Observer<BaseResponse<List<NoticeBean>>> observer) {
        // Company users are queried by organisation id and all other users by their user id. The
        // user type value is sent along in both cases, and fetchAlarms makes the same choice.
        boolean isCompanyRole = userBean.getUserType().isCompany();
        request(RetrofitClient.getInstance(context).getMessageCenterService().getNoticeMessage(
                isCompanyRole ? userBean.orgId : userBean.getUserId(), userBean.getUserType().getValue()
        )).subscribe(observer);
    }

    @Override
    public void fetchAlarms(Context context, UserBean userBean, Observer<BaseResponse<AlarmBean>> observer) {
        boolean isCompanyRole = userBean.getUserType().isCompany();
        request(RetrofitClient.getInstance(context).getMessageCenterService().getAlarmMessage(
                isCompanyRole ? userBean.orgId : userBean.getUserId(), userBean.getUserType().getValue()
        )).subscribe(observer);
    }
}
