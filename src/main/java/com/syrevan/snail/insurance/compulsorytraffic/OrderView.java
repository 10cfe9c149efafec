/*
 * View callbacks for the order flow: in each, the Throwable is set on failure, and the value is
 * then null, or 0 in onPayType.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.response.data.InsuranceAmount;

public interface OrderView extends IView {
    void onMediaUploaded(int type, Throwable e, String s);

    void onAmounts(Throwable e, InsuranceAmount amount);

    void onOutTime(Throwable e, String outTime);

    void onOrderStatus(Throwable e, Integer status);

    void onOrderAdded(Throwable e, Integer orderNo);

    void onOrderPaid(Throwable e, String payInfo);

    void onPayType(Throwable e, int payType);
}
