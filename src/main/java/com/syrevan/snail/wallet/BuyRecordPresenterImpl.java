/*
 * Bridges the buy-record view and model. loadBuyRecords sends the query with a lifecycle observer,
 * and each callback re-reads the view, hides its loading state and passes on the records, or null
 * on error. In doError, a toast is shown only when the base error handling declines the error.
 */
package com.syrevan.snail.wallet;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.BuyRecordView;
import com.syrevan.snail.model.BuyRecord;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class BuyRecordPresenterImpl extends BasePresenter<com.syrevan.snail.contract.BuyRecordModel, BuyRecordView>
        implements com.syrevan.snail.contract.BuyRecordPresenter {
    @Override
    public com.syrevan.snail.contract.BuyRecordModel createModel() {
        // Returns the wallet package's BuyRecordModel, which serves as the contract's model type
        // of the same name.
        return new BuyRecordModel();
    }

    /**
     * Loads buy records; the view gets null on failure, and the result as returned otherwise.
     */
    @Override
    public void loadBuyRecords(String userId) {
        com.syrevan.snail.contract.BuyRecordModel model = getModel();
        BuyRecordView view = getView();
        Context context = getContext();
        // Returns with no callback when detached, so the caller's loading state is left as it is.
        if (model == null || view == null || context == null) {
            return;
        }
        model.queryBuyRecords(context, userId, new BaseModel.LifecycleObserver<BaseResponse<List<BuyRecord>>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<List<BuyRecord>> response) {
                // The view is fetched again because it may have detached while the request was in
                // flight.
                BuyRecordView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showBuyRecords(null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<BuyRecord>> response) {
                BuyRecordView view = getView();
                if (view != null) {
                    view.hideLoading();
                    view.showBuyRecords(response.getResultData());
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse<List<BuyRecord>> response) {
                BuyRecordView view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                // The base handling goes first; only when it reports the error as unhandled is a
                // toast shown. True is returned either way.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return true;
            }
        });
    }
}
