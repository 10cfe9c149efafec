package com.syrevan.snail.vehicle.message;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.bean.UserBean;

/**
 * 消息Presenter
 */

public interface MessagePresenter extends IPresenter<MessageModel, MessageView> {

    /**
     * 加载提醒消息
     * @param userBean 用户信息
     */
    void loadNotices(UserBean userBean);

    /**
     * 加载报警消息
     * @param userBean 用户信息
     */
    void loadAlarms(UserBean userBean);
}
