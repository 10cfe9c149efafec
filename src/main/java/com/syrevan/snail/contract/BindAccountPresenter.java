/*
 * Presenter contract pairing the code request with the bind call that uses that code.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface BindAccountPresenter extends IPresenter<BindAccountModel,BindAccountView> {

    void sendCode(String phone);
    void bindAccount(long Id, String phone, String code);
}
