/*
 * Callback that reports either a failure or a success carrying a UserBean.
 */
package com.syrevan.snail.model.listener;

import com.syrevan.snail.model.bean.UserBean;

/**
 * 自定义的接口
 *
 */
public interface OnInterfaceListener {

    void onFailed();

    void onSuccess(UserBean userBean);
}
