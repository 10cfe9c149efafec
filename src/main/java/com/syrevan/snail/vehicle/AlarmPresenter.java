/*
 * Declares the alarm screen's actions, which a presenter runs against AlarmModel and reports to
 * AlarmView.
 */
package com.syrevan.snail.vehicle;

import com.syrevan.snail.base.mvp.IPresenter;

public interface AlarmPresenter extends IPresenter<AlarmModel, AlarmView>{

    void getAlarmStatus();

    void updateAlarmStatus(int alarmId);

    void updateAlarmStatus(boolean enable);

    void getAlarmStatus(long alarmId);

    void getAlarmFence(long orgAlarmId);

    void refreshAlarmStatus();
}
