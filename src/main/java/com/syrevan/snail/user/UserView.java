/*
 * Callbacks the login presenter uses to report back, one per kind of request; the screen
 * implementing them shows the outcome.
 */
package com.syrevan.snail.user;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.UserBean;

/**
 * Each callback takes an error that is null on success.
 */
public interface UserView extends IView {

    void onLoginResult(Throwable error, UserBean user);

    void onRegisterResult(Throwable error, UserBean user);

    void onSendCodeResult(Throwable error, String mobile);

    /**
     * Gets the WeChat nick name and head image, or two nulls when WeChat gave none.
     */
    void onTokenReceived(String nickname, String headImage);
}
