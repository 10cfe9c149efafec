/*
 * Loads the list of manuals through the model and hands it to the view, with a loading indicator
 * shown while the request runs. getManuals starts the request only when model, view and context
 * are all available. Its anonymous observer hides the indicator on every outcome, then either
 * passes the result data to the view or toasts the error.
 */
package com.syrevan.snail.mall;

import android.content.Context;

import com.syrevan.snail.R;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.ManualModel;
import com.syrevan.snail.contract.ManualView;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.ManualResponse;

import java.util.List;

public class ManualPresenter extends BasePresenter<ManualModel, ManualView> implements com.syrevan.snail.contract.ManualPresenter {
    @Override
    public ManualModel createModel() {
        return new ManualModelImpl();
    }

    @Override
    public void getManuals() {
        ManualModel model;
        ManualView view;
        Context context = getContext();
        // If the model, view or context is null the call does nothing at all, so no loading
        // indicator appears and no request is made.
        if ((model = getModel()) != null && (view = getView()) != null && context != null) {
            view.showLoading(context.getString(R.string.loading_and_wait));

            // Each callback reads the view again instead of using the one captured above, so a
            // view that has detached before the reply arrives is skipped rather than updated.
            model.getManuals2(context, new BaseModel.LifecycleObserver<BaseResponse<List<ManualResponse>>>() {
                @Override
                protected void onError(Throwable error, BaseResponse<List<ManualResponse>> response) {
                    ManualView view = getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                protected boolean doError(Throwable error, BaseResponse<List<ManualResponse>> response) {
                    ManualView view = getView();
                    if (view != null) {
                        view.hideLoading();
                    }
                    // The superclass handler gets the first chance at the error, and the error is
                    // toasted only when that handler returns false; this method returns true
                    // either way.
                    if (!super.doError(error, response)) {
                        BaseModel.toast(error);
                    }
                    return true;
                }

                @Override
                protected void onResponse(BaseResponse<List<ManualResponse>> response) {
                    ManualView view = getView();
                    if (view != null) {
                        view.hideLoading();
                        // A null response passes null to showManuals instead of throwing, so the
                        // view must accept a null list.
                        view.showManuals(null != response ? response.getResultData() : null);
                    }
                }
            });
        }
    }
}
