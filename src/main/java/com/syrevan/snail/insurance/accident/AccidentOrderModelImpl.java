/*
 * Implements the order calls on the RetrofitClient instance for each Context. Three of them go
 * through the insurance service and the pay-type call through the user service. Every call is
 * wrapped by the inherited request before the caller's Observer subscribes.
 */
package com.syrevan.snail.insurance.accident;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PayType;

public class AccidentOrderModelImpl extends BaseModel implements AccidentOrderModel {
    @Override
    public void requestPayType(Context context, io.reactivex.Observer<BaseResponse<PayType>> callback) {
        // The two string arguments are fixed here and sent as they stand; callers have no say in
        // them.
        request(RetrofitClient.getInstance(context).getUserService().getPayType("2.2.31", "1")).subscribe(callback);
    }

    @Override
    public void payOrder(Context context, int orderId, io.reactivex.Observer<BaseResponse<String>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService().accidentOrderPay(orderId)).subscribe(callback);
    }

    @Override
    public void requestOrderStatus(Context context, int orderId, io.reactivex.Observer<BaseResponse<Integer>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService().getOrderStatus(orderId)).subscribe(callback);
    }

    @Override
    public void requestOrderAdd(Context context, InsuranceInfo insuranceInfo, io.reactivex.Observer<BaseResponse<Integer>> callback) {
        request(RetrofitClient.getInstance(context).getInsuranceService().accidentOrderAdd(insuranceInfo)).subscribe(callback);
    }
}
