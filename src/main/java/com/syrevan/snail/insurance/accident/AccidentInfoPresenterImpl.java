/*
 * Drives the info screen: each public call checks for a model and a Context, asks the model for
 * data and relays the outcome to the view when it arrives. Results reach the view as an error and
 * a data value: success passes a null error, failure passes the error with null data, so the view
 * tells them apart by the error argument. Failures may also show a toast, depending on what the
 * inherited error handling returns.
 */
package com.syrevan.snail.insurance.accident;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public class AccidentInfoPresenterImpl extends BasePresenter<AccidentInfoModel, AccidentInfoView> implements AccidentInfoPresenter {

    @Override
    public void getCompanies(int businessType) {
        AccidentInfoModel model = getModel();
        Context context = getContext();
        // With no Context or model the request is dropped silently and the view gets no callback
        // at all.
        if (context == null || model == null) {
            return;
        }

        model.requestCompanies(context, businessType, new BaseModel.LifecycleObserver<BaseResponse<List<InsuranceCompany2>>>() {
            @Override
            protected void onResponse(BaseResponse<List<InsuranceCompany2>> response) {
                // The view is fetched again when the response arrives, since it may be gone by
                // then; a missing view just discards the result.
                AccidentInfoView view = AccidentInfoPresenterImpl.this.getView();
                if (view != null) {
                    view.onCompaniesResult(null, response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<InsuranceCompany2>> response) {
                AccidentInfoView view = AccidentInfoPresenterImpl.this.getView();
                if (view != null) {
                    view.onCompaniesResult(e, null);
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse<List<InsuranceCompany2>> response) {
                // A toast is shown only when the inherited doError returns false; this override
                // then returns false in every case.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    @Override
    public void getNotice(int businessType) {
        AccidentInfoModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.requestNotice(context, businessType, new BaseModel.LifecycleObserver<BaseResponse<Notice>>() {
            @Override
            protected void onResponse(BaseResponse<Notice> response) {
                AccidentInfoView view = AccidentInfoPresenterImpl.this.getView();
                if (view != null) {
                    view.onNoticeResult(null, response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<Notice> data) {
                AccidentInfoView view = AccidentInfoPresenterImpl.this.getView();
                if (view != null) {
                    view.onNoticeResult(throwable, null);
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse<Notice> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    /**
     * Supplies the model instance the base presenter hands out through getModel.
     */
    @Override
    public AccidentInfoModel createModel() {
        return new AccidentInfoModelImpl();
    }
}
