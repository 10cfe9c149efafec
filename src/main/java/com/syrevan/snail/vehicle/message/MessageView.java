package com.syrevan.snail.vehicle.message;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;

import java.util.List;

/**
 * 消息View
 */

public interface MessageView extends IView {

    /**
     * 显示提醒消息
     * @param e 错误信息
     * @param notices 提醒列表
     */
    void showNotices(Throwable e, List<NoticeBean> notices);

    /**
     * 显示报警消息
     * @param e 错误信息
     * @param alarm 报警信息
     */
    void showAlarms(Throwable e, AlarmBean alarm);
}
