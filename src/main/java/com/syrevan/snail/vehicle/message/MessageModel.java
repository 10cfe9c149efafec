package com.syrevan.snail.vehicle.message;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

/**
 * 消息类
 */

public interface MessageModel extends IModel {

    /**
     * 获取提醒消息
     * @param context 上下文环境
     * @param userBean 用户信息
     * @param observer 订阅器
     */
    void fetchNotices(Context context, UserBean userBean, Observer<BaseResponse<List<NoticeBean>>> observer);
    /**
     * 获取报警消息
     * @param context 上下文环境
     * @param userBean 用户信息
     * @param observer 订阅器
     */
    void fetchAlarms(Context context, UserBean userBean, Observer<BaseResponse<AlarmBean>> observer);
}
