/*
 * Presenter that loads the safeguard notice and company list and hands each result to the attached
 * SafeguardView. Each public method takes the model and context from BasePresenter and returns
 * silently if either is null. Otherwise it gives the model an anonymous LifecycleObserver. That
 * observer reports failure to the view as (throwable, null) and success as (null, result data), so
 * the view tells the two outcomes apart by which argument is null.
 */
package com.syrevan.snail.insurance.safeguard;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceCompany2;
import com.syrevan.snail.model.response.data.Notice;

import java.util.List;

public class SafeguardInfoPresenterImpl extends BasePresenter<SafeguardModel, SafeguardView> implements SafeguardPresenter {

    @Override
    public SafeguardModel createModel() {
        return new SafeguardDataModelImpl();
    }

    @Override
    public void getCompanies(int insuranceId) {
        SafeguardModel model = getModel();
        Context context = getContext();
        // Without a context or a model, no request is made and the view gets no callback at all,
        // so a caller waiting on onCompaniesLoaded will not hear back.
        if (context == null || model == null) {
            return;
        }
        model.requestCompanies(context, insuranceId, new BaseModel.LifecycleObserver<BaseResponse<List<InsuranceCompany2>>>() {
            @Override
            protected boolean doError(Throwable throwable, BaseResponse<List<InsuranceCompany2>> response) {
                // The throwable is shown as a toast only when the inherited doError returns false;
                // this override itself returns false in every case.
                if (!super.doError(throwable, response)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<List<InsuranceCompany2>> response) {
                SafeguardView view = getView();
                if (view != null) {
                    view.onCompaniesLoaded(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<InsuranceCompany2>> response) {
                // The view is looked up when the callback runs, not captured earlier, and a null
                // view means the result is dropped.
                SafeguardView view = getView();
                if (view != null) {
                    view.onCompaniesLoaded(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void getNotice(int insuranceId) {
        SafeguardModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // Same flow as getCompanies, but the results go to onNoticeLoaded.
        model.requestNotice(context, insuranceId, new BaseModel.LifecycleObserver<BaseResponse<Notice>>() {
            @Override
            protected boolean doError(Throwable throwable, BaseResponse<Notice> response) {
                if (!super.doError(throwable, response)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<Notice> response) {
                SafeguardView view = getView();
                if (view != null) {
                    view.onNoticeLoaded(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<Notice> response) {
                SafeguardView view = getView();
                if (view != null) {
                    view.onNoticeLoaded(null, response.getResultData());
                }
            }
        });
    }
}
