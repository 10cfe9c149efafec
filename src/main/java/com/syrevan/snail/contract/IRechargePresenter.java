/*
 * The presenter calls take no Context or Observer; results go to the paired RechargeView.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * Presenter for loading recharge types and placing Alipay orders.
 */
public interface IRechargePresenter extends IPresenter<IRechargeModel ,RechargeView> {
    void getRechargeType(int orgId);
    void addAliPayOrder(long userId);
}
