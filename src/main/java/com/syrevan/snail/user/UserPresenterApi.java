/*
 * Presenter side of the login screen, pairing UserModelApi for requests with UserView for results.
 * A view calls these methods; the presenter calls the model and answers through the view's
 * callbacks.
 */
package com.syrevan.snail.user;

import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.UserType;
import com.syrevan.snail.model.bean.UserBean;

/**
 * Presenter contract for the login screen; each result reports back through UserView.
 */
public interface UserPresenterApi extends IPresenter<UserModelApi, UserView> {

    /**
     * userType decides which login request the model sends.
     */
    void login(String account, String password, UserType userType);

    void sendCode(String mobile);

    /**
     * Refreshes the local vehicle brand cache when it is too small or too old.
     */
    void cancelRequests();

    /**
     * Starts the WeChat authorisation for binding.
     */
    void bindActivity(BaseActivity<?> context);

    /**
     * Saves the WeChat name and head image for the user.
     */
    void register(UserBean user, String openName, String openImage);
}
