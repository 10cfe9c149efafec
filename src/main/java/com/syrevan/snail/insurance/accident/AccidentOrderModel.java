/*
 * Declares the network calls behind accident-insurance ordering: reading the pay type, creating an
 * order from an InsuranceInfo (answered with an Integer), paying an order and reading its status
 * by int id. Each result goes to the caller's Observer wrapped in BaseResponse.
 */
package com.syrevan.snail.insurance.accident;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PayType;

public interface AccidentOrderModel extends IModel {

    /**
     * 查询支付方式
     */
    void requestPayType(Context context, io.reactivex.Observer<BaseResponse<PayType>> callback);

    /**
     * 支付意外险订单
     */
    void payOrder(Context context, int orderId, io.reactivex.Observer<BaseResponse<String>> callback);

    /**
     * 查询意外险订单状态
     */
    void requestOrderStatus(Context context, int orderId, io.reactivex.Observer<BaseResponse<Integer>> callback);

    /**
     * 提交意外险订单,生成订单
     */
    void requestOrderAdd(Context context, InsuranceInfo insuranceInfo, io.reactivex.Observer<BaseResponse<Integer>> callback);

}
