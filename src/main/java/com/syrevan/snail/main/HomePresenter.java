/*
 * Declares the three home screen loads. Each takes a UserBean, which supplies the org id, user id
 * or user type the request needs.
 */
package com.syrevan.snail.main;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.bean.UserBean;

public interface HomePresenter extends IPresenter<HomeDataModel, HomeView> {

    void loadVehicles(UserBean userBean);

    void loadMemberInfo(UserBean userBean);

    void loadNotices(UserBean userBean);
}
