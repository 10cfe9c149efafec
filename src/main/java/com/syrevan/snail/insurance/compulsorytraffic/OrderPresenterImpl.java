/*
 * Drives the order screen. Each public method gets the model and context, returns quietly if
 * either is missing, and starts one OrderModel request with a lifecycle-bound observer. Each
 * outcome maps to one OrderView callback: the throwable plus a null or zero value on failure, or
 * the response's result data on success. Only uploadMedia and getOutTime override doError, showing
 * a toast when the base handler returns false; the other requests use the base doError. No state
 * is kept between calls, so concurrent requests each report on their own.
 */
package com.syrevan.snail.insurance.compulsorytraffic;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.request.data.InsuranceInfo;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.InsuranceAmount;
import com.syrevan.snail.model.response.data.PayType;

public class OrderPresenterImpl extends BasePresenter<OrderModel, OrderView> implements OrderPresenter {

    /**
     * type is final so the anonymous observer can capture it; it is not sent with the upload, only
     * passed back to onMediaUploaded so the view can tell which upload finished.
     */
    @Override
    public void uploadMedia(final int type, String file, boolean isVideo) {
        OrderModel model = getModel();
        Context context = getContext();
        // Without a context or model, nothing is uploaded and no callback fires.
        if (context == null || model == null) {
            return;
        }
        model.uploadMedia(context, file, isVideo, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<String> response) {
                // The toast is shown only when the base doError returns false; this override
                // returns false in every case.
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<String> response) {
                OrderView view = getView();
                if (view != null) {
                    // On failure the view gets the original type, the error and a null result
                    // string.
                    view.onMediaUploaded(type, e, null);
                }
            }


            @Override
            protected void onResponse(BaseResponse<String> response) {
                OrderView view = getView();
                if (view != null) {
                    // On success the server's result string is passed on unchanged, along with the
                    // original type.
                    view.onMediaUploaded(type, null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void getPayType() {
        OrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // No doError override, so error handling beyond onError is left to the base observer.
        model.getPayType2(context, new BaseModel.LifecycleObserver<BaseResponse<PayType>>() {

            @Override
            protected void onError(Throwable e, BaseResponse<PayType> response) {
                OrderView view = getView();
                if (view != null) {
                    // On failure the pay type is 0, the same value used when the response carries
                    // no PayType.
                    view.onPayType(e, 0);
                }
            }


            @Override
            protected void onResponse(BaseResponse<PayType> response) {
                OrderView view = getView();
                if (view != null) {
                    PayType payType = response.getResultData();
                    // A null result maps to 0, so the int callback always gets a value; for
                    // example, a PayType whose payType is 2 yields 2.
                    view.onPayType(null, payType != null ? payType.payType : 0);
                }
            }
        });
    }

    @Override
    public void getAmounts(int cityId, int ownerType, int coverType, boolean isFirst) {
        OrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.getAmounts2(context, cityId, ownerType, coverType, isFirst, new BaseModel.LifecycleObserver<BaseResponse<InsuranceAmount>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<InsuranceAmount> response) {
                OrderView view = getView();
                if (view != null) {
                    // On failure the view gets a null amount.
                    view.onAmounts(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<InsuranceAmount> response) {
                OrderView view = getView();
                if (view != null) {
                    view.onAmounts(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void getOrderStatus(int orderNo) {
        OrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.getOrderStatus2(context, orderNo, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<Integer> response) {
                OrderView view = getView();
                if (view != null) {
                    // Status is a boxed Integer so that failure can pass null, which is distinct
                    // from any status code.
                    view.onOrderStatus(e, null);
                }
            }


            @Override
            protected void onResponse(BaseResponse<Integer> response) {
                OrderView view = getView();
                if (view != null) {
                    // The Integer result data is passed on as is and may be null.
                    view.onOrderStatus(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void getOutTime(int orderNo) {
        OrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.getOutTime2(context, orderNo, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<String> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<String> response) {
                OrderView view = getView();
                if (view != null) {
                    // On failure the view gets a null out-time string.
                    view.onOutTime(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> response) {
                OrderView view = getView();
                if (view != null) {
                    view.onOutTime(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void orderAdd(InsuranceInfo info) {
        OrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        // The InsuranceInfo is sent as given; no validation happens here.
        model.orderAdd(context, info, new BaseModel.LifecycleObserver<BaseResponse<Integer>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<Integer> response) {
                OrderView view = getView();
                if (view != null) {
                    // On failure the order number is null; on success it is the server's Integer
                    // result data.
                    view.onOrderAdded(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<Integer> response) {
                OrderView view = getView();
                if (view != null) {
                    view.onOrderAdded(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void orderPay(int orderNo) {
        OrderModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.orderPay(context, orderNo, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<String> response) {
                OrderView view = getView();
                if (view != null) {
                    // On failure the view gets null pay info.
                    view.onOrderPaid(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> response) {
                OrderView view = getView();
                if (view != null) {
                    // The result string is passed on unchanged.
                    view.onOrderPaid(null, response.getResultData());
                }
            }
        });
    }

    /**
     * Supplies OrderModelImpl as the model for BasePresenter.
     */
    @Override
    public OrderModel createModel() {
        return new OrderModelImpl();
    }
}
