/*
 * Callbacks for registration results: each one takes a throwable that is set on failure and null
 * on success, alongside the result value.
 */
package com.syrevan.snail.user;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.UserBean;

public interface RegisterView extends IView {
    void onRegisterResult(Throwable throwable, UserBean user);
    void onSendCodeResult(Throwable throwable, String expire);
    void onResetPasswordResult(Throwable throwable, boolean success);
}
