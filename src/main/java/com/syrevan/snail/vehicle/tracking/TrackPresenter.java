/*
 * Presenter contract for trip playback: loads a device's trip list, track points for a time range,
 * and alarms, working with TrackModel and reporting to TrackView.
 */
package com.syrevan.snail.vehicle.tracking;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.bean.UserBean;

/**
 * <p>轨迹回放的接口</p>
 */

public interface TrackPresenter extends IPresenter<TrackModel, TrackView> {

    void loadDrivingRecords(int deviceId, UserBean user);

    void loadTrackPoints(int deviceId, String start, String end, UserBean user);

    void loadAlarms(int deviceId, int alarmType, String dateTime, int isNewApi);

}
