package com.syrevan.snail.insurance.accident;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.request.data.InsuranceInfo;

public interface AccidentOrderPresenter extends IPresenter<AccidentOrderModel, AccidentOrderView> {

    /**
     * Delivers the pay type as an int. 0 stands in when the result is missing or the request
     * fails.
     */
    void loadPayType();

    /**
     * 查询意外险订单状态
     *
     * @param orderId 订单id
     */
    void getOrderStatus(int orderId);

    /**
     * 提交意外险订单,生成订单
     *
     * @param orderAddInfo 订单信息
     */
    void orderAdd(InsuranceInfo orderAddInfo);

    /**
     * 支付意外险订单
     *
     * @param orderId 订单id
     */
    void orderPay(int orderId);
}
