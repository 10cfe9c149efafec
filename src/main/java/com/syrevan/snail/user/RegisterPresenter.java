/*
 * Presenter contract for the registration screen, linking RegisterModel to RegisterView for
 * registering, sending a code and resetting a password.
 */
package com.syrevan.snail.user;

import com.syrevan.snail.base.mvp.IPresenter;

public interface RegisterPresenter extends IPresenter<RegisterModel, RegisterView> {
    void register(String name, String password, String realName, String mobile, String code);
    void sendCode(String number);
    void resetPassword(String name, String password, String realName, String mobile, String code);
}
