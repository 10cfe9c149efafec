/*
 * Presenter for the recharge screen. Each public method reads the context, model and view from the
 * base presenter and returns silently if any of them is missing. Otherwise it shows a loading
 * indicator and hands the request to the model with a callback observer. When the observer fires,
 * the callback looks the view up again, hides the loading indicator and passes on either the
 * result data or, on error, null, so the view must treat null as failure. createModel builds a new
 * RechargeModel on every call.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.IRechargeModel;
import com.syrevan.snail.contract.IRechargePresenter;
import com.syrevan.snail.contract.RechargeView;
import com.syrevan.snail.model.RechargeType;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class RechargePresenter extends BasePresenter<IRechargeModel, RechargeView> implements IRechargePresenter {
    @Override
    public IRechargeModel createModel() {
        return new com.syrevan.snail.wallet.RechargeModel();
    }

    @Override
    public void addAliPayOrder(long userId) {
        Context context = getContext();
        IRechargeModel model = getModel();
        RechargeView rechargeView = getView();

        // All three are needed. If any is missing, the call is dropped before loading is shown, so
        // no indicator is left on screen.
        if (context == null || model == null || rechargeView == null) {
            return;
        }

        rechargeView.showLoading("正在提交订单...");
        model.addAliPayOrder(context, userId, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected void onResponse(BaseResponse<String> response) {
                // The view is fetched again rather than reused from the outer method, so a view
                // that went away during the request gets no updates.
                RechargeView rechargeView = RechargePresenter.this.getView();
                if (rechargeView != null) {
                    rechargeView.hideLoading();
                    rechargeView.showOrderInfo(response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable error, BaseResponse<String> response) {
                RechargeView rechargeView = RechargePresenter.this.getView();
                if (rechargeView != null) {
                    rechargeView.hideLoading();
                    // Null tells the view that the order failed; neither the error nor the
                    // response is passed on.
                    rechargeView.showOrderInfo(null);
                }
            }
        });
    }

    @Override
    public void getRechargeType(int userId) {
        Context context = getContext();
        IRechargeModel model = getModel();
        RechargeView rechargeView = getView();
        if (context == null || model == null || rechargeView == null) {
            return;
        }
        // Unlike the literal text in addAliPayOrder, the loading message here comes from a string
        // resource.
        rechargeView.showLoading(context.getString(2131821169));
        model.queryRechargeTypes(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<RechargeType>>>() {
            @Override
            protected void onResponse(BaseResponse<List<RechargeType>> response) {
                RechargeView rechargeView = RechargePresenter.this.getView();
                if (rechargeView != null) {
                    rechargeView.hideLoading();
                    rechargeView.showRechargeTypes(response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable error, BaseResponse<List<RechargeType>> response) {
                RechargeView rechargeView = RechargePresenter.this.getView();
                if (rechargeView != null) {
                    rechargeView.hideLoading();
                    // Null tells the view that the recharge types could not be loaded.
                    rechargeView.showRechargeTypes(null);
                }
            }
        });
    }
}
