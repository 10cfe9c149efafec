/*
 * Model contract for rewards: a user's reward list and a single RewardInfo summary, both queried
 * by user id into Rx Observers.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.Reward;
import com.syrevan.snail.model.RewardInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

import io.reactivex.Observer;

public interface RewardModel extends IModel {
    void queryRewards(Context context, long userId, Observer<BaseResponse<List<Reward>>> observer);
    void queryRewardInfo(Context context, long userId, Observer<BaseResponse<RewardInfo>> observer);

}
