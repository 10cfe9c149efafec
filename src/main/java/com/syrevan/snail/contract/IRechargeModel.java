/*
 * Model contract for recharges. Both calls are asynchronous and deliver a BaseResponse to the
 * given RxJava Observer: a list of options for the first and a String payload for the Alipay
 * order.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.RechargeType;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

/**
 * Recharge options use an int user id, while Alipay orders take a long one.
 */
public interface IRechargeModel extends IModel {
    void queryRechargeTypes(Context context,int userId,Observer<BaseResponse<List<RechargeType>>> observer);
    /**
     * The String result is the order data that is passed on to showOrderInfo.
     */
    void addAliPayOrder(Context context,long userId,Observer<BaseResponse<String>> observer);
}
