/*
 * Submits a withdraw request through the model and drives the view's loading dialog and result
 * display. withdraw needs model, view and context all present, or it returns without doing
 * anything. It shows the loading dialog and hands the model an observer whose three callbacks each
 * hide the dialog again before reporting. onResponse reports success as showError(null), onError
 * passes the throwable to showError, and doError runs the base error handling, toasting when that
 * handling does not take the error.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.bean.WithdrawInfo;
import com.syrevan.snail.contract.WithdrawView;
import com.syrevan.snail.model.response.BaseResponse;

/**
 * Presenter that submits a withdraw request and reports the outcome through showError.
 */
public class WithdrawPresenterImpl extends BasePresenter<com.syrevan.snail.contract.WithdrawModel, WithdrawView> implements com.syrevan.snail.contract.WithdrawPresenter {

    @Override
    public com.syrevan.snail.contract.WithdrawModel createModel() {
        // Without an import of the contract interface, the simple name WithdrawModel here resolves
        // to the wallet package's own class.
        return new WithdrawModel();
    }

    @Override
    public void withdraw(WithdrawInfo info) {
        com.syrevan.snail.contract.WithdrawModel model = getModel();
        WithdrawView view = getView();
        Context context = getContext();
        if (model == null || view == null || context == null) {
            return;
        }

        // The loading dialog is hidden on every path below.
        view.showLoading("正在提交...");
        model.submitWithdraw(context, info, new BaseModel.LifecycleObserver<BaseResponse>() {

            @Override
            protected boolean doError(Throwable e, BaseResponse response) {
                // Each callback reads the view afresh and checks it for null, because getView can
                // return null by the time the request finishes.
                WithdrawView view = getView();
                if (view != null) {
                    view.hideLoading();
                }

                // Returning true marks the error as handled; a toast is shown only when the base
                // handler does not take it.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }

                return true;
            }

            @Override
            protected void onError(Throwable e, BaseResponse response) {
                WithdrawView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // Unlike doError, this path shows no toast; the view receives the throwable
                    // itself and tells failure from success by it being non-null.
                    view.showError(e);
                }
            }

            @Override
            protected void onResponse(BaseResponse response) {
                WithdrawView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // showError(null) signals success, while a non-null throwable signals failure.
                    view.showError(null);
                }
            }
        });
    }

}
