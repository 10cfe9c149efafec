/*
 * Wraps recharge calls on the red packet service. addAliPayOrder creates an order for a user and
 * yields a string result, and queryRechargeTypes loads the list of recharge types. Each call goes
 * through the inherited request helper and subscribes the caller's observer.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.RechargeType;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

/**
 * 充值数据层
 */
public class RechargeModel extends BaseModel implements com.syrevan.snail.contract.IRechargeModel {
    @Override
    public void addAliPayOrder(Context context, long userId, Observer<BaseResponse<String>> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().addAliPayOrder(userId))
                .subscribe(observer);
    }

    @Override
    public void queryRechargeTypes(Context context, int userId, Observer<BaseResponse<List<RechargeType>>> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getRechargeType(userId))
                .subscribe(observer);
    }
}
