/*
 * Drives the vehicle home screen. Each request method fetches the current context and model,
 * returns silently if either is missing, and hands the model an observer that reports through one
 * VehicleView callback. On success the callback gets a null error with the data; on failure it
 * gets the error with null data; a missing view drops the result. Vehicle details, position and
 * driving statistics use the lifecycle-aware observer, and all but position also toast errors the
 * base handling leaves unhandled. Weather and mall use plain RxJava observers with unwrapped
 * results.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingStatistics;

import io.reactivex.internal.observers.BlockingBaseObserver;

import java.util.List;

public class VehiclePresenterImpl extends BasePresenter<VehicleModel, VehicleView> implements VehiclePresenter {
    @Override
    public VehicleModel createModel() {
        return new VehicleModelImpl();
    }

    @Override
    public void loadVehicleDetails(UserBean userBean) {
        Context context = getContext();
        VehicleModel model = getModel();
        // No context or model means no request and no view callback, so the screen is never told.
        if (context == null || model == null) {
            return;
        }

        model.getVehicleDetails(context, userBean, new BaseModel.LifecycleObserver<BaseResponse<List<VehicleDetail>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<VehicleDetail>> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<VehicleDetail>> response) {
                VehicleView view = getView();
                if (view != null) {
                    view.onVehicleDetails(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<VehicleDetail>> response) {
                VehicleView view = getView();
                if (view != null) {
                    // The list goes out exactly as getResultData returns it, with no empty check
                    // or sorting, unlike the brand list.
                    view.onVehicleDetails(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void loadVehiclePosition(String deviceNumber) {
        Context context = getContext();
        VehicleModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // There is no doError override here, so only the base error handling runs and no extra
        // toast is shown.
        model.getVehiclePosition2(context, deviceNumber, new BaseModel.LifecycleObserver<BaseResponse<VehiclePosition>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<VehiclePosition> response) {
                VehicleView view = getView();
                if (view != null) {
                    view.onVehiclePosition(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<VehiclePosition> response) {
                VehicleView view = getView();
                if (view != null) {
                    view.onVehiclePosition(null, response.getResultData());
                }
            }

        });
    }

    @Override
    public void loadWeather(LatLng position) {
        Context context = getContext();
        VehicleModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // BlockingBaseObserver supplies onSubscribe and onComplete. The onNext and onError given
        // here call the view directly, bypassing doError and any toast.
        model.getWeather3(context, position, new BlockingBaseObserver<WeatherResponse>() {
            @Override
            public void onNext(WeatherResponse weather) {
                VehicleView view = getView();
                if (view != null) {
                    view.onWeather(null, weather);
                }
            }

            @Override
            public void onError(Throwable e) {
                VehicleView view = getView();
                if (view != null) {
                    view.onWeather(e, null);
                }
            }
        });
    }

    @Override
    public void getMall() {
        Context context = getContext();
        VehicleModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // Follows the same plain-observer pattern as weather; the product list arrives without a
        // BaseResponse wrapper.
        model.fetchMall(context, new BlockingBaseObserver<List<Product>>() {
            @Override
            public void onNext(List<Product> products) {
                VehicleView view = getView();
                if (view != null) {
                    view.onMall(null, products);
                }

            }

            @Override
            public void onError(Throwable e) {

                VehicleView view = getView();
                if (view != null) {
                    view.onMall(e, null);
                }
            }

        });
    }

    @Override
    public void loadDrivingStatistics(int type, String sT, String eT, UserBean userBean) {
        Context context = getContext();
        VehicleModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // The type and the two time strings go to the model unchanged. The model picks the user or
        // organisation id from userBean.
        model.getDrivingStatistics(context, type, sT, eT, userBean, new BaseModel.LifecycleObserver<BaseResponse<DrivingStatistics>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<DrivingStatistics> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<DrivingStatistics> response) {
                VehicleView view = getView();
                if (view != null) {
                    view.onDrivingStatistics(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<DrivingStatistics> response) {
                VehicleView view = getView();
                if (view != null) {
                    view.onDrivingStatistics(null, response.getResultData());
                }
            }
        });

    }
}
