/*
 * Presenter for the safeguard order flow that passes each user action to SafeguardOrderModelImpl
 * and reports the outcome to SafeguardOrderView. Every request method first takes the model and
 * context from BasePresenter and does nothing when either is null. Otherwise it subscribes an
 * anonymous LifecycleObserver whose onError and onResponse look up the current view. They then
 * call one view method with either the throwable or the result data, leaving the other argument
 * null (or zero for the pay type).
 */
package com.syrevan.snail.insurance.safeguard;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.PayType;

public class SafeguardOrderPresenterImpl extends BasePresenter<SafeguardOrderModel, SafeguardOrderView> implements SafeguardOrderPresenter {

    @Override
    public void uploadFile(final int type, String filePath) {
        SafeguardOrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.uploadFile2(context, filePath, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected boolean doError(Throwable throwable, BaseResponse<String> response) {
                // uploadFile is the only method in this class that overrides doError. When the
                // inherited handling returns false, the error is shown as a toast, and the
                // override itself returns false in every case.
                if (!super.doError(throwable, response)) {
                    BaseModel.toast(throwable);
                }
                return false;
            }

            @Override
            protected void onError(Throwable throwable, BaseResponse<String> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    view.onFileUpload(type, throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    view.onFileUpload(type, null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void getPayType() {
        SafeguardOrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // There is no doError override here, so this class adds no toast for pay type errors.
        model.getPayType3(context, new BaseModel.LifecycleObserver<BaseResponse<PayType>>() {

            @Override
            protected void onError(Throwable throwable, BaseResponse<PayType> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    // On failure the pay type is reported as 0, the same value sent when a
                    // successful response carries no data, so the view must check the error
                    // argument to separate those cases.
                    view.onPayType(throwable, 0);
                }
            }

            @Override
            protected void onResponse(BaseResponse<PayType> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    PayType type = response.getResultData();
                    // Only the payType field of the result is passed on, and a null result becomes
                    // 0.
                    view.onPayType(null, type != null ? type.payType : 0);
                }
            }
        });
    }

    @Override
    public void getOrderStatus(int insuranceId) {
        SafeguardOrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // The status stays a nullable Integer, so a response without data reaches the view as a
        // null status with a null error.
        model.getOrderStatus3(context, insuranceId, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {

            @Override
            protected void onError(Throwable throwable, BaseResponse<Integer> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    view.onOrderStatus(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<Integer> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    view.onOrderStatus(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void orderAdd(InsuranceInfo info) {
        SafeguardOrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // Order creation sends the InsuranceInfo as given, and the Integer in the response is
        // handed to onOrderAdd unchanged.
        model.addOrder(context, info, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {
            @Override
            protected void onError(Throwable throwable, BaseResponse<Integer> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    view.onOrderAdd(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<Integer> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    view.onOrderAdd(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void orderPay(int insuranceId) {
        SafeguardOrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // The payment result is a String passed to onOrderPay as payInfo without any parsing.
        model.payOrder(context, insuranceId, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected void onError(Throwable throwable, BaseResponse<String> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    view.onOrderPay(throwable, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> response) {
                SafeguardOrderView view = getView();
                if (view != null) {
                    view.onOrderPay(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public SafeguardOrderModel createModel() {
        return new SafeguardOrderModelImpl();
    }
}
