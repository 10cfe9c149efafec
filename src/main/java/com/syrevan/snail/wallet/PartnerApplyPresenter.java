/*
 * Drives the partner application screen through PartnerApplyModel, with one method that submits an
 * application and one that fetches an application result. Both show a loading message and call the
 * model with a fixed type: 1 for submit and 2 for fetch. Every outcome of onError and onResponse
 * is reported through showPartnerError as an error plus a status. Callbacks read the view again at
 * delivery, since it may be null by then.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.PartnerModel;
import com.syrevan.snail.contract.PartnerPresenter;
import com.syrevan.snail.contract.PartnerView;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PartnerApplyResponse;

public class PartnerApplyPresenter extends BasePresenter<PartnerModel, PartnerView> implements PartnerPresenter {

    @Override
    public void submitPartnerApply(long userId, String mobile) {
        PartnerModel model = getModel();
        PartnerView view = getView();
        Context context = getContext();
        if (model == null || view == null || context == null) {
            return;
        }
        view.showLoading("正在提交申请");
        model.submitPartnerApply(context, userId, mobile, 1, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse response) {
                PartnerView view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                // The toast appears only when super.doError returns false; this handler returns
                // true in both cases.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return true;
            }

            @Override
            protected void onError(Throwable e, BaseResponse response) {
                PartnerView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // On failure the view receives the exception with a null status.
                    view.showPartnerError(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse response) {
                PartnerView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // Success arrives as showPartnerError with both arguments null, so the view
                    // tells success from failure by whether the error is null.
                    view.showPartnerError(null, null);
                }
            }
        });
    }

    @Override
    public PartnerModel createModel() {
        return new PartnerApplyModel();
    }

    @Override
    public void fetchPartnerApply(long userId, String mobile) {
        PartnerModel model = getModel();
        PartnerView view = getView();
        Context context = getContext();
        if (model == null || view == null || context == null) {
            return;
        }
        // The same loading text as the submit path is used here.
        view.showLoading("正在提交申请");
        model.fetchPartnerApply(context, userId, mobile, 2, new BaseModel.LifecycleObserver<BaseResponse<PartnerApplyResponse>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<PartnerApplyResponse> response) {
                PartnerView view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return true;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<PartnerApplyResponse> response) {
                PartnerView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showPartnerError(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<PartnerApplyResponse> response) {
                PartnerView view = getView();
                if (view != null) {
                    view.hideLoading();
                    PartnerApplyResponse applyResponse = response.getResultData();
                    // A response with no data gives a null status, the same status the submit path
                    // always passes.
                    view.showPartnerError(null, applyResponse == null ? null : applyResponse.getStatus());
                }
            }
        });
    }

}
