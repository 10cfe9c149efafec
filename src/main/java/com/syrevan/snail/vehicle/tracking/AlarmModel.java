/*
 * Declares two network calls, each delivering its BaseResponse to the caller's RxJava Observer
 * instead of returning a value: alarms for an id between a start and end time, and drive data for
 * an id, type and user.
 */
package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

/**
 * 驾驶分析数据接口
 * */
public interface AlarmModel extends IModel {

    void getSubTrackAlarms(Context context, int id, String startTime, String endTime, Observer<BaseResponse<List<AlarmInfoBean>>> observer);

    void getDriveData2(Context context, int id, int type, UserBean userBean, Observer<BaseResponse<List<TrackBean>>> observer);
}
