/*
 * Callbacks for the paged history lists of trips, notices and alarms, plus driving data for one
 * device. Each page method hands back the page number it was asked for, so the view can tell
 * whether to replace its list or append to it.
 */
package com.syrevan.snail.vehicle.message;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.JourneyBean;
import com.syrevan.snail.model.bean.NoticeInfoBean;
import com.syrevan.snail.model.response.data.DrivingData;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据View; the error is null on success, and the int echoes the request it answers.
 */

public interface IHistoryView extends IView {

    void showJourneys(Throwable e, int page, List<JourneyBean> journeys);

    void showNotices(Throwable e, int page, List<NoticeInfoBean> notices);

    /**
     * The device id and car name come back with the data so that the view knows which request the
     * answer belongs to.
     */
    void showDrivingData(int deviceId, String carName, Throwable e, ArrayList<DrivingData> data);

    void showAlarms(Throwable e, int page, List<AlarmInfoBean> alarms);
}
