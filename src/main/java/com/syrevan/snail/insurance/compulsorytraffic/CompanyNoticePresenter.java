/*
 * Presents insurance companies and a notice to a CompanyNoticeView. Each public call first checks
 * for a context and model, then issues one model request with a lifecycle-bound observer. It maps
 * the outcome to one view callback, showCompanies or showNotice, passing the error on failure or
 * the response's result data on success. A failure also shows a toast when the base error handling
 * returns false. createModel supplies CompanyModelImpl.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

/**
 * Keeps no state of its own; the model, view and context all come from BasePresenter.
 */
public class CompanyNoticePresenter extends BasePresenter<CompanyModel, CompanyNoticeView> implements CompanyNoticePresenterContract {


    @Override
    public void getCompanies(int page, int pageSize) {
        CompanyModel model = getModel();
        Context context = getContext();
        // Without a context or model the call returns quietly, and the view gets no callback.
        if (context == null || model == null) {
            return;
        }
        model.getCompanies2(context, page, pageSize, new BaseModel.LifecycleObserver<BaseResponse<List<InsuranceCompany>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<InsuranceCompany>> response) {
                // The toast is shown only when the base doError returns false; this override
                // returns false in every case.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<InsuranceCompany>> response) {
                CompanyNoticeView view = getView();
                if (view != null) {
                    // On failure the view gets the throwable and a null list, so it can tell a
                    // failure from an empty result.
                    view.showCompanies(e, null);
                }
            }


            @Override
            protected void onResponse(BaseResponse<List<InsuranceCompany>> response) {
                CompanyNoticeView view = getView();
                if (view != null) {
                    // The result data is passed on as is, possibly null or empty, with no sorting
                    // or filtering.
                    view.showCompanies(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void getNotice(int type, int appType) {
        CompanyModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.getNotice2(context, type, appType, new BaseModel.LifecycleObserver<BaseResponse<Notice>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<Notice> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<Notice> response) {
                CompanyNoticeView view = getView();
                if (view != null) {
                    // Same pattern as the companies request: the error arrives with a null notice.
                    view.showNotice(e, null);
                }
            }


            @Override
            protected void onResponse(BaseResponse<Notice> response) {
                CompanyNoticeView view = getView();
                if (view != null) {
                    view.showNotice(null, response.getResultData());
                }
            }
        });
    }

    /**
     * Model factory for BasePresenter, pairing this presenter with CompanyModelImpl.
     */
    @Override
    public CompanyModel createModel() {
        return new CompanyModelImpl();
    }
}
