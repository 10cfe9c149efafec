/*
 * Runs the two reward queries for a user through the red-packet service of the shared Retrofit
 * client. Each method wraps the service call with the base model's request and subscribes the
 * caller's observer. Results and errors therefore reach the caller through that observer rather
 * than through a return value.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.Reward;
import com.syrevan.snail.model.RewardInfo;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public class RewardModel extends BaseModel implements com.syrevan.snail.contract.RewardModel {
    @Override
    public void queryRewards(Context context, long userId, Observer<BaseResponse<List<Reward>>> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getUserRewardInfo(userId)).subscribe(observer);
    }

    @Override
    public void queryRewardInfo(Context context, long userId, Observer<BaseResponse<RewardInfo>> observer) {
        request(RetrofitClient.getInstance(context).getRedPacketService().getUserWithdrawInfo(userId)).subscribe(observer);
    }
}
