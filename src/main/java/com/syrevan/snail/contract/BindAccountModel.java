/*
 * Model contract for binding a phone to an account: one call requests an SMS code, the other
 * submits the account id, phone and code, and both report through an Rx Observer.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

public interface BindAccountModel extends IModel {
    void requestSmsCode(Context context,String phone, Observer<BaseResponse<String>> observer);
    void bindAccount(Context context,long id,String phone,String code, Observer<BaseResponse<String>> observer);
}
