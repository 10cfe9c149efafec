/*
 * Commission withdrawal presenter contract; withdraw takes a WithdrawInfo, with no Context or
 * Observer.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.bean.WithdrawInfo;

/**
 * 佣金提现
 */

public interface WithdrawPresenter extends IPresenter<WithdrawModel, WithdrawView> {

  void withdraw(WithdrawInfo withdrawInfo);
}
