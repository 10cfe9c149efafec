/*
 * Model contract for registering an account, sending registration codes and resetting a password;
 * each call takes a Context and delivers the server response to the given RxJava Observer instead
 * of returning it.
 */
package com.syrevan.snail.user;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

public interface RegisterModel extends IModel {
    void registerAccount(Context context, String name, String password, String realName, String mobile, String code, Observer<BaseResponse<UserBean>> observer);
    void sendRegisterCode(Context context, String number, Observer<BaseResponse<String>> observer);
    void requestPasswordReset(Context context, String name, String password, String realName, String mobile, String code, Observer<BaseResponse> observer);
}
