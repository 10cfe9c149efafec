/*
 * Login callback: a failure carries a message and a success carries a UserBean.
 */
package com.syrevan.snail.model.listener;

import com.syrevan.snail.model.bean.UserBean;

/**
 * 自定义登录监听
 *
 */
public interface OnLoginListener {

    void loginFailed(String msg);

    void loginSuccess(UserBean userBean);
}
