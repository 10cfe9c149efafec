/*
 * Presenter contract for the order flow. Each method starts one request whose result comes back
 * through an OrderView callback, and uploadMedia's type is passed back to identify the upload.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.request.data.InsuranceInfo;

public interface OrderPresenter extends IPresenter<OrderModel, OrderView> {
    void uploadMedia(int type, String file, boolean isVideo);

    void getPayType();

    void getAmounts(int cityId, int ownerType, int coverType, boolean isFirst);

    void getOrderStatus(int orderNo);

    void getOutTime(int orderNo);

    void orderAdd(InsuranceInfo info);

    void orderPay(int orderNo);
}
