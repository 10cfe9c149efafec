package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.RechargeType;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.n;

/**
 * Recharge options use an int user id, while Alipay orders take a long one.
 */
public interface RechargeModel extends IModel {
    void queryRechargeTypes(Context context,int userId,n<BaseResponse<List<RechargeType>>> observer);
    /**
     * The String result is the order data that is passed on to showOrderInfo.
     */
    void addAliPayOrder(Context context,long userId,n<BaseResponse<String>> observer);
}
