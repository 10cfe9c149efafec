/*
 * The presenter side of the history screens. It offers the same queries as IHistoryModel minus the
 * Context and Observer, which the presenter supplies; queryDrivingData also takes a carName that
 * the model never receives.
 */
package com.syrevan.snail.vehicle.message;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.bean.UserBean;

/**
 * 历史数据Presenter
 */

public interface IHistoryPresenter extends IPresenter<IHistoryModel, IHistoryView> {

    void queryJourneys(UserBean userBean, int page);

    void queryNotices(UserBean userBean, int type, int page);

    void queryDrivingData(int deviceId, String carName, String startTime, String endTime, UserBean userBean);

    void queryAlarms(UserBean userBean, int page);
}
