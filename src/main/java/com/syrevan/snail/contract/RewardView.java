/*
 * View contract that receives the reward list and the single RewardInfo summary.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.Reward;
import com.syrevan.snail.model.RewardInfo;

import java.util.List;

public interface RewardView extends IView {
    void showRewards(List<Reward> rewards);
    void showRewardInfo(RewardInfo info);

}
