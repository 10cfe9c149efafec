/*
 * Runs the accident order flow for its view: loading the pay type, creating an order, paying it
 * and reading its status. Each call first needs a model and a Context, then hands a lifecycle
 * observer to the model and reports back through the matching view method. The error is null on
 * success; on failure the value is null, or 0 for the pay type. The Integer from orderAdd reaches
 * the view as onOrderAddResult's orderId, the same kind of int that orderPay and getOrderStatus
 * take. Unlike the info presenter, no doError is overridden here, so failures get only the
 * inherited error handling.
 */
package com.syrevan.snail.insurance.accident;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PayType;

public class AccidentOrderPresenterImpl extends BasePresenter<AccidentOrderModel, AccidentOrderView> implements AccidentOrderPresenter {

    @Override
    public void loadPayType() {
        AccidentOrderModel model = getModel();
        Context context = getContext();
        // Without a Context or model nothing is sent and the view hears nothing.
        if (context == null || model == null) {
            return;
        }
        model.requestPayType(context, new BaseModel.LifecycleObserver<BaseResponse<PayType>>() {

            @Override
            protected void onResponse(BaseResponse<PayType> response) {
                AccidentOrderView view = AccidentOrderPresenterImpl.this.getView();
                if (view != null) {
                    PayType payType = response.getResultData();
                    // A missing PayType payload is reported as 0, the same value the error path
                    // sends, so the view sees 0 both when loading fails and when no type came
                    // back.
                    view.onPayTypeResult(null, payType != null ? payType.payType : 0);
                }
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<PayType> response) {
                AccidentOrderView view = AccidentOrderPresenterImpl.this.getView();
                if (view != null) {
                    view.onPayTypeResult(throwable, 0);
                }
            }
        });
    }

    @Override
    public void getOrderStatus(int orderId) {
        AccidentOrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.requestOrderStatus(context, orderId, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {
            @Override
            protected void onResponse(BaseResponse<Integer> response) {
                AccidentOrderView view = AccidentOrderPresenterImpl.this.getView();
                if (view != null) {
                    // The Integer status is passed on boxed, so a response without data reaches
                    // the view as null alongside a null error.
                    view.onOrderStatusResult(null, response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<Integer> response) {
                AccidentOrderView view = AccidentOrderPresenterImpl.this.getView();
                if (view != null) {
                    view.onOrderStatusResult(throwable, null);
                }
            }
        });
    }

    @Override
    public void orderAdd(InsuranceInfo orderAddInfo) {
        AccidentOrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // orderAddInfo is passed to the model as is; this class does not check it.
        model.requestOrderAdd(context, orderAddInfo, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {
            @Override
            protected void onResponse(BaseResponse<Integer> response) {
                AccidentOrderView view = AccidentOrderPresenterImpl.this.getView();
                if (view != null) {
                    // As with the status, a response without data gives the view a null order id
                    // with a null error.
                    view.onOrderAddResult(null, response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<Integer> response) {
                AccidentOrderView view = AccidentOrderPresenterImpl.this.getView();
                if (view != null) {
                    view.onOrderAddResult(throwable, null);
                }
            }
        });
    }

    @Override
    public void orderPay(int orderId) {
        AccidentOrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // The order id is sent unchanged; no status check is made here before paying.
        model.payOrder(context, orderId, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected void onResponse(BaseResponse<String> response) {
                AccidentOrderView view = AccidentOrderPresenterImpl.this.getView();
                if (view != null) {
                    view.onOrderPayResult(null, response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<String> response) {
                AccidentOrderView view = AccidentOrderPresenterImpl.this.getView();
                if (view != null) {
                    view.onOrderPayResult(throwable, null);
                }
            }
        });
    }

    @Override
    public AccidentOrderModel createModel() {
        return new AccidentOrderModelImpl();
    }
}
