/*
 * Callbacks the playback presenter reports to: a request error with a flag, message and alarm
 * type, the loaded trip list, and trip records for a start-end range, each taking a Throwable
 * first.
 */
package com.syrevan.snail.vehicle.tracking;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.DrivingData;

import java.util.ArrayList;

/**
 * <p>行程回放的接口</p>
 */

public interface TrackView extends IView {

    void onRequestError(Throwable throwable, int flag, String message, int alarmType);

    void onDrivingRecordsLoaded(Throwable throwable, ArrayList<DrivingData> data);

    void onTrackRecordsLoaded(Throwable throwable, String start, String end, ArrayList<DrivingData> data);

}
