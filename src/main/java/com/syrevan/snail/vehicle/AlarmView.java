/*
 * Declares the callbacks through which the alarm presenter pushes results to the screen: the
 * update outcome with a message, the enabled state, the AlarmMobile data and a fence.
 */
package com.syrevan.snail.vehicle;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.model.response.data.AlarmMobile;

public interface AlarmView extends IView {

    void showAlarmUpdateResult(boolean success, String message);

    void showAlarmStatus(boolean enable);

    void showAlarmMobile(AlarmMobile alarmMobile);

    void showAlarmFence(FenceResponse orgFence);

    void showAlarmEnabled(boolean enabled);

}
