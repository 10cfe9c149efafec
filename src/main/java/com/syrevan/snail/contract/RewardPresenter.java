/*
 * Presenter contract that triggers the reward list and the withdrawal info for a user id.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

public interface RewardPresenter extends IPresenter<RewardModel ,RewardView>{
    void getRewards(long userId);
    void getUserWithdrawInfo(long userId);

}
