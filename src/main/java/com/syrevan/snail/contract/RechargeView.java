/*
 * View contract that receives the available recharge types and, separately, an order info string.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.RechargeType;

import java.util.List;

public interface RechargeView extends IView {
    void showRechargeTypes(List<RechargeType> rechargeTypes);
    void showOrderInfo(String orderInfo);
}
