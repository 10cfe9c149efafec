/*
 * Connects CarCareActivity's requests to CarCareModel and reports each result back through
 * CareView. Each method first takes the model and context and returns without doing anything if
 * either is missing. It then passes a LifecycleObserver whose callbacks look up the view again and
 * skip it if it is gone. For sending and deleting, a response whose success() is false becomes a
 * Throwable with a fixed message, so the view gets null only on success.
 */
package com.syrevan.snail.carcare;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.contract.CareCarPresenter;
import com.syrevan.snail.contract.CareModel;
import com.syrevan.snail.contract.CareView;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class CarCarePresenter extends BasePresenter<CareModel, CareView> implements CareCarPresenter {

    @Override
    public CareModel createModel() {
        return new CarCareModel();
    }

    @Override
    public void sendCareSMS(int carId, String mobile) {
        CareModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.sendCareSms(context, carId, mobile, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected void onError(Throwable error, BaseResponse response) {
                CareView view = CarCarePresenter.this.getView();
                if (view != null) {
                    view.showDeleteError(error);
                }
            }

            @Override
            protected void onResponse(BaseResponse result) {
                CareView view = CarCarePresenter.this.getView();
                if (view != null) {
                    view.showDeleteError(result.success() ? null : new Throwable("发送关爱车辆短信失败"));
                }
            }

            @Override
            protected boolean doError(Throwable error, BaseResponse response) {
                if (!super.doError(error, response)) {
                    BaseModel.toast(error);
                }
                return false;
            }
        });
    }

    @Override
    public void deleteCareCarUser(int carId, String mobile) {
        CareModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.deleteCareUser(context, carId, mobile, new BaseModel.LifecycleObserver<BaseResponse>() {
            @Override
            protected void onError(Throwable error, BaseResponse response) {
                CareView view = CarCarePresenter.this.getView();
                if (view != null) {
                    view.showSmsError(error);
                }
            }

            @Override
            protected void onResponse(BaseResponse result) {
                CareView view = CarCarePresenter.this.getView();
                if (view != null) {
                    view.showSmsError(result.success() ? null : new Throwable("删除关爱车辆的用户失败"));
                }
            }

            @Override
            protected boolean doError(Throwable error, BaseResponse response) {
                if (!super.doError(error, response)) {
                    BaseModel.toast(error);
                }
                return false;
            }
        });
    }

    @Override
    public void getCarCareUserByCarId(int carId) {
        CareModel model = getModel();
        Context context = getContext();
        if (context == null || model == null) {
            return;
        }
        model.queryCareCars(context, carId, new BaseModel.LifecycleObserver<BaseResponse<List<CarCareResponse>>>() {
            @Override
            protected void onError(Throwable error, BaseResponse<List<CarCareResponse>> response) {
                CareView view = CarCarePresenter.this.getView();
                if (view != null) {
                    view.showCareCars(error, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<CarCareResponse>> result) {
                CareView view = CarCarePresenter.this.getView();
                if (view != null) {
                    view.showCareCars(null, result.getResultData());
                }
            }

            @Override
            protected boolean doError(Throwable error, BaseResponse<List<CarCareResponse>> response) {
                if (!super.doError(error, response)) {
                    BaseModel.toast(error);
                }
                return false;
            }
        });
    }
}
