/*
 * Presenter contract for the safeguard order flow, with one method per SafeguardOrderModel
 * request; results come back through the matching SafeguardOrderView callbacks.
 */
package com.syrevan.snail.insurance.safeguard;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.request.data.InsuranceInfo;

public interface SafeguardOrderPresenter extends IPresenter<SafeguardOrderModel, SafeguardOrderView>{
    void uploadFile(int type, String filePath);

    void getPayType();

    void getOrderStatus(int insuranceId);

    void orderAdd(InsuranceInfo info);

    /**
     * 下单支付
     */
    void orderPay(int insuranceId);
}
