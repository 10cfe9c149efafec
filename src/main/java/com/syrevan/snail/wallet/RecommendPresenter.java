/*
 * Drives the synthesize view for one mobile number with two independent requests on the model from
 * createModel. queryBuyRecords fills the purchase list and getUserRecommend fills the summary.
 * Both return early if model, view or context is absent. In every callback they look the view up
 * again, hide its loading state and show the result or null. Neither method shows a loading prompt
 * itself, and the two requests can be outstanding together, each updating only its own part of the
 * view.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.SynthesizeModel;
import com.syrevan.snail.contract.SynthesizePresenter;
import com.syrevan.snail.contract.SynthesizeView;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.SynthesizeQueryInfo;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class RecommendPresenter extends BasePresenter<SynthesizeModel, SynthesizeView> implements SynthesizePresenter {

    @Override
    public void queryBuyRecords(String mobile) {
        SynthesizeModel model = getModel();
        SynthesizeView view = getView();
        Context context = getContext();
        // No request is made when any collaborator is missing, and the caller gets no callback or
        // other signal in that case.
        if (model == null || view == null || context == null) {
            return;
        }

        model.queryBuyRecords(context, mobile, new BaseModel.LifecycleObserver<BaseResponse<List<BuyRecord>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<BuyRecord>> response) {
                // The view is re-read instead of the captured one, so a view that went away during
                // the request is skipped.
                SynthesizeView view = getView();
                if (view != null) {
                    view.hideLoading();
                }

                // Errors go to the inherited handling first; a toast of the throwable appears only
                // if that returns false, and true is returned either way.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }

                return true;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<BuyRecord>> response) {
                SynthesizeView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // The view receives null on failure and whatever getResultData holds on
                    // success, with no emptiness check in between.
                    view.showBuyRecords(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<BuyRecord>> response) {
                SynthesizeView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showBuyRecords(response.getResultData());
                }
            }
        });
    }

    @Override
    public void getUserRecommend(String mobile) {
        SynthesizeModel model = getModel();
        SynthesizeView view = getView();
        Context context = getContext();
        if (model == null || view == null || context == null) {
            return;
        }

        model.querySynthesize(context, mobile, new BaseModel.LifecycleObserver<BaseResponse<SynthesizeQueryInfo>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<SynthesizeQueryInfo> response) {
                SynthesizeView view = getView();
                if (view != null) {
                    view.hideLoading();
                }

                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }

                return true;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<SynthesizeQueryInfo> response) {
                SynthesizeView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // As with the purchase list, a failure still calls the view, passing null for
                    // the summary.
                    view.showSynthesizeInfo(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<SynthesizeQueryInfo> response) {
                SynthesizeView view = getView();
                if (view != null) {
                    view.hideLoading();
                    // The summary object is handed over as is; unlike MemberInfoPresenter, there
                    // is no list to unwrap here.
                    view.showSynthesizeInfo(response.getResultData());
                }
            }
        });
    }

    @Override
    public SynthesizeModel createModel() {
        return new RecommendModel();
    }

}
