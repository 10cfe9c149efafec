/*
 * Receives order results; on failure e is set and the value is null, or 0 for payType.
 */
package com.syrevan.snail.insurance.accident;

import com.syrevan.snail.base.mvp.IView;

public interface AccidentOrderView extends IView {

    void onOrderStatusResult(Throwable e, Integer status);

    void onPayTypeResult(Throwable e, int payType);

    void onOrderAddResult(Throwable e, Integer orderId);

    void onOrderPayResult(Throwable e, String orderInfo);
}
