package com.syrevan.snail.vehicle.message;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.JourneyBean;
import com.syrevan.snail.model.bean.NoticeInfoBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingData;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据类
 */

public interface IHistoryModel extends IModel {

    /**
     * 分页获取行程报告
     */
    void queryJourneys(Context context, UserBean userBean, int page, Observer<BaseResponse<List<JourneyBean>>> observer);

    /**
     * 分页获取某类提醒消息
     */
    void queryNotices(Context context, UserBean userBean, int type, int page, Observer<BaseResponse<List<NoticeInfoBean>>> observer);

    /**
     * 获取一台设备在时间段内的行程
     */
    void queryDrivingData(Context context, int deviceId, String startTime, String endTime, UserBean userBean, Observer<BaseResponse<ArrayList<DrivingData>>> observer);

    /**
     * 分页获取报警消息
     */
    void queryAlarms(Context context, UserBean userBean, int page, Observer<BaseResponse<List<AlarmInfoBean>>> observer);
}
