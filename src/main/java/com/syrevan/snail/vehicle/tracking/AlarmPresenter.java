/*
 * Contract for loading alarms by id and time range, and drive data by id, type and user.
 */
package com.syrevan.snail.vehicle.tracking;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.bean.UserBean;

public interface AlarmPresenter extends IPresenter<AlarmModel, AlarmView> {

    void loadAlarms(int id, String startTime, String endTime);

    void loadDriveData(int id, int type, UserBean userBean);
}
