/*
 * Runs the two insurance requests through InsuranceModel and reports each outcome to
 * InsuranceView. The request is skipped when the context or model is null, and the report is
 * skipped when the view is null. Both observers add a toast when the base doError returns false.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.Insurance;

import java.util.List;

public class InsurancePresenterImpl extends BasePresenter<InsuranceModel, InsuranceView> implements InsurancePresenter {

    @Override
    public void loadInsurances() {
        Context context = getContext();
        InsuranceModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        model.getInsuranceList(context, new BaseModel.LifecycleObserver<BaseResponse<List<Insurance>>>() {
            @Override
            protected void onResponse(BaseResponse<List<Insurance>> response) {
                InsuranceView view = getView();
                if (view != null) {
                    view.showInsurances(null, response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<Insurance>> response) {
                InsuranceView view = getView();
                if (view != null) {
                    // A failure passes the error with a null list.
                    view.showInsurances(e, null);
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse<List<Insurance>> response) {
                // The toast appears only when super.doError returns false; this override returns
                // false either way.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    @Override
    public void channelOpen() {
        Context context = getContext();
        InsuranceModel model = getModel();
        if (context == null || model == null) {
            return;
        }
        model.channelOpen2(context, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected void onResponse(BaseResponse response) {
                InsuranceView view = getView();
                if (view != null) {
                    // Any response that reaches onResponse counts as opened; its body is not
                    // inspected.
                    view.showChannelOpenResult(null, true);
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse response) {
                InsuranceView view = getView();
                if (view != null) {
                    // A failure reports opened as false together with the error, so opened is true
                    // exactly when the error is null.
                    view.showChannelOpenResult(e, false);
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse response) {
                // Same toast rule as loadInsurances: shown only when the base doError returns
                // false, with false returned either way.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    @Override
    public InsuranceModel createModel() {
        return new InsuranceModelImpl();
    }
}
