/*
 * Loads a user's reward list and withdrawal summary for the reward view through two separate
 * requests on the model from createModel. Each method checks that model, view and context exist,
 * then starts its query with a LifecycleObserver. Whatever the outcome, the observer looks up the
 * current view, hides loading and shows the data or null. The two calls share no state and may
 * finish in either order.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.RewardView;
import com.syrevan.snail.model.Reward;
import com.syrevan.snail.model.RewardInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

/**
 * The contract types are written with their full package because this package declares classes
 * with the same simple names, this one included.
 */
public class RewardPresenter extends BasePresenter<com.syrevan.snail.contract.RewardModel, RewardView> implements com.syrevan.snail.contract.RewardPresenter {

    @Override
    public void getRewards(long userId) {
        com.syrevan.snail.contract.RewardModel model = getModel();
        RewardView view = getView();
        Context context = getContext();
        // Nothing is requested, and the caller is not told, when any collaborator is missing.
        if (model == null || view == null || context == null) {
            return;
        }

        model.queryRewards(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<Reward>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<Reward>> response) {
                // The view is re-read so that one detached during the request is skipped.
                RewardView view = getView();
                if (view != null) {
                    view.hideLoading();
                }

                // Errors are toasted only when the inherited handling returns false; the method
                // returns true regardless.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }

                return true;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<Reward>> response) {
                RewardView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // A failed load still calls showRewards, with null, so the view hears about
                    // both outcomes.
                    view.showRewards(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<Reward>> response) {
                RewardView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showRewards(response.getResultData());
                }
            }
        });
    }

    @Override
    public void getUserWithdrawInfo(long userId) {
        com.syrevan.snail.contract.RewardModel model = getModel();
        RewardView view = getView();
        Context context = getContext();
        if (model == null || view == null || context == null) {
            return;
        }

        // queryRewardInfo yields a single RewardInfo rather than a list, and it is passed to
        // showRewardInfo unchanged.
        model.queryRewardInfo(context, userId, new BaseModel.LifecycleObserver<BaseResponse<RewardInfo>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<RewardInfo> response) {
                RewardView view = getView();
                if (view != null) {
                    view.hideLoading();
                }

                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }

                return true;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<RewardInfo> response) {
                RewardView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showRewardInfo(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<RewardInfo> response) {
                RewardView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showRewardInfo(response.getResultData());
                }
            }
        });
    }

    @Override
    public com.syrevan.snail.contract.RewardModel createModel() {
        // The unqualified name resolves to the same-package RewardModel class, not the contract
        // interface.
        return new RewardModel();
    }
}
