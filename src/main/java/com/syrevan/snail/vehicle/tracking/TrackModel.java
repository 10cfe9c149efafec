package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingData;

import io.reactivex.Observer;

import java.util.ArrayList;

/**
 * <p>轨迹回放接口</p>
 */

public interface TrackModel extends IModel {
    /**
     * 查询指定的行程信息
     */
    void queryDrivingRecords(Context context, int deviceId, String start, String end, UserBean user, Observer<BaseResponse<ArrayList<DrivingData>>> observer);

    //分享链接
    void createShareLink(Context context, int deviceId, int dataType, String targetDate, Observer<BaseResponse<String>> observer);
}
