/*
 * Receives alarm and drive-data results from the presenter; error is null on success, and for
 * alarms isNetworkError is false only for result code -1.
 */
package com.syrevan.snail.vehicle.tracking;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.TrackBean;

import java.util.List;

public interface AlarmView extends IView {

    /**
     * 请求报警信息结果
     *
     * @param alarms 报警数据
     * */
    void onAlarms(Throwable error, boolean isNetworkError, List<AlarmInfoBean> alarms);

    /**
     * 驾驶分析数据
     * */
    void onDriveData(Throwable error, List<TrackBean> tracks);

}
