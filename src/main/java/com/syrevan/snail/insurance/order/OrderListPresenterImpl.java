/*
 * Presenter that forwards order list and delete requests to InsuranceOrderModelImpl and reports
 * each outcome back to the attached view. Each request first checks that a context and model are
 * available; if either is null no request is made and the view gets no callback. Both observers
 * toast failures that the base error handling does not take care of, then hand either the result
 * data or the error to the view. The view is fetched again when the response arrives, and the
 * result is dropped if none is attached then.
 */
package com.syrevan.snail.insurance.order;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceOrder;

import java.util.List;

public class OrderListPresenterImpl extends BasePresenter<InsuranceOrderModel, InsuranceOrderView>
    implements InsuranceOrderPresenter {

    /**
     * category and status go to the model unchanged; the activity passes its insuranceId and
     * orderStatus.
     */
    @Override
    public void loadOrders(int category, int status) {
        Context context = getContext();
        InsuranceOrderModel model = getModel();
        if (context != null && model != null) {
            model.getOrders(context, category, status, new BaseModel.LifecycleObserver<BaseResponse<List<InsuranceOrder>>>() {
                @Override
                protected boolean doError(Throwable t, BaseResponse<List<InsuranceOrder>> data) {
                    // The toast is shown only when the base doError returns false; this override
                    // itself always returns false.
                    if (!super.doError(t, data)) {
                        BaseModel.toast(t);
                    }
                    return false;
                }

                @Override
                protected void onResponse(BaseResponse<List<InsuranceOrder>> data) {
                    InsuranceOrderView view = OrderListPresenterImpl.this.getView();
                    if (view != null) {
                        // Delivers getResultData() as is, which may be null or empty; the view
                        // decides whether to show its empty state.
                        view.onOrdersLoaded(null, data.getResultData());
                    }
                }

                @Override
                protected void onError(Throwable t, BaseResponse<List<InsuranceOrder>> data) {
                    InsuranceOrderView view = OrderListPresenterImpl.this.getView();
                    if (view != null) {
                        view.onOrdersLoaded(t, null);
                    }
                }
            });
        }
    }

    /**
     * Same structure as loadOrders, but the result payload is untyped and only matters to the view
     * through whether the throwable is null.
     */
    @Override
    public void deleteOrder(int orderId) {
        Context context = getContext();
        InsuranceOrderModel model = getModel();
        if (context != null && model != null) {
            model.deleteOrder(context, orderId, new BaseModel.LifecycleObserver<BaseResponse<Object>>() {

                @Override
                protected boolean doError(Throwable t, BaseResponse<Object> data) {
                    if (!super.doError(t, data)) {
                        BaseModel.toast(t);
                    }
                    return false;
                }

                @Override
                protected void onResponse(BaseResponse<Object> data) {
                    InsuranceOrderView view = OrderListPresenterImpl.this.getView();
                    if (view != null) {
                        view.onDeleteResult(null, data.getResultData());
                    }
                }

                @Override
                protected void onError(Throwable t, BaseResponse<Object> data) {
                    InsuranceOrderView view = OrderListPresenterImpl.this.getView();
                    if (view != null) {
                        view.onDeleteResult(t, null);
                    }
                }
            });
        }
    }

    /**
     * Supplies the concrete model used by getModel().
     */
    @Override
    public InsuranceOrderModel createModel() {
        return new InsuranceOrderModelImpl();
    }
}
