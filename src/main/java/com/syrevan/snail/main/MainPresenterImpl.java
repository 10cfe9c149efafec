/*
 * Runs every dashboard load. Each public method reads the context and model from BasePresenter and
 * returns quietly if either is null. Otherwise it gives the model a request together with an
 * observer that forwards the result to the view. Every view callback takes an error and a payload:
 * on success the error is null, and on failure the payload is null. The view is looked up again
 * inside each callback, so a result that arrives after the view is gone is dropped. Notices and
 * alarms are chained: the alarm request starts only after the notices arrive, and both reach the
 * view in one call.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingStatistics;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * Dashboard presenter: loads the vehicles, position, driving statistics, member info, weather,
 * notices and mall products and hands each result to the view.
 */
public class MainPresenterImpl extends BasePresenter<DashboardModel, DashboardView> implements DashboardPresenter {

    @Override
    public DashboardModel createModel() {
        return new MainModelImpl();
    }

    @Override
    public void loadVehicleInfo(UserBean userBean) {
        // A null context or model drops the call without any view callback, so the view keeps
        // whatever it last showed.
        Context context = getContext();
        DashboardModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        model.getVehicleDetailsByUser(context, userBean, new BaseModel.LifecycleObserver<BaseResponse<List<VehicleDetail>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<VehicleDetail>> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<VehicleDetail>> response) {
                // The view is looked up at callback time rather than captured before the request.
                // A null view means the result is silently discarded.
                DashboardView view = getView();
                if (view != null) {
                    view.showVehicleDetails(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<VehicleDetail>> response) {
                DashboardView view = getView();
                if (view != null) {
                    // Success passes a null error and whatever the response's result data holds,
                    // which can itself be null.
                    view.showVehicleDetails(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void queryVehicle(String vehicleNo) {
        Context context = getContext();
        DashboardModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // This observer has no doError override, so a failed lookup produces no toast from this
        // presenter and reaches the view only through showVehiclePosition.
        model.getVehicleByNumber(context, vehicleNo, new BaseModel.LifecycleObserver<BaseResponse<VehiclePosition>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<VehiclePosition> response) {
                DashboardView view = getView();
                if (view != null) {
                    view.showVehiclePosition(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<VehiclePosition> response) {
                DashboardView view = getView();
                if (view != null) {
                    view.showVehiclePosition(null, response.getResultData());
                }
            }
        });
    }

    /**
     * The dashboard passes the device id, the date range and the user's id.
     */
    @Override
    public void loadDrivingStatistics(int deviceId, String beginTime, String endTime, String userId) {
        Context context = getContext();
        DashboardModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // The dates are passed on unchecked and in the order received, so their format is whatever
        // the model and the server expect.
        model.getDrivingStatistics2(context, deviceId, beginTime, endTime, userId, new BaseModel.LifecycleObserver<BaseResponse<DrivingStatistics>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<DrivingStatistics> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<DrivingStatistics> response) {
                DashboardView view = getView();
                if (view != null) {
                    view.showDrivingStatistics(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<DrivingStatistics> response) {
                DashboardView view = getView();
                if (view != null) {
                    view.showDrivingStatistics(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void loadMemberStats(UserBean userBean) {
        Context context = getContext();
        DashboardModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // userBean must be non-null. Its user id is read before any request is made, so a null
        // bean throws here instead of reaching onError.
        model.getMemberInfo3(context, userBean.getUserId(), new BaseModel.LifecycleObserver<BaseResponse<List<MemberInfo>>>() {
            @Override
            protected void onResponse(BaseResponse<List<MemberInfo>> response) {
                DashboardView view = getView();
                if (view != null) {
                    view.showMemberInfo(null, response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<MemberInfo>> response) {
                DashboardView view = getView();
                if (view != null) {
                    view.showMemberInfo(e, null);
                }
            }
        });
    }

    @Override
    public void loadWeather(LatLng latLng) {
        Context context = getContext();
        DashboardModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // Weather comes without the BaseResponse wrapper, so a plain observer delivers it.
        model.getWeather2(context, latLng, new DisposableObserver<WeatherResponse>() {
            // A plain DisposableObserver bypasses the LifecycleObserver handling. Failures
            // therefore produce no toast and go straight to showWeather.
            @Override
            public void onNext(WeatherResponse weather) {
                DashboardView view = getView();
                if (view != null) {
                    view.showWeather(null, weather);
                }
            }

            @Override
            public void onError(Throwable e) {
                DashboardView view = getView();
                if (view != null) {
                    view.showWeather(e, null);
                }
            }

            @Override
            public void onComplete() {
                // Empty
            }
        });
    }

    @Override
    public void loadNotices(UserBean userBean) {
        Context context = getContext();
        DashboardModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // Company accounts are queried by their organisation id, all others by their user id,
        // the same for notices and alarms.
        long id = userBean.getUserType().isCompany() ? userBean.orgId : userBean.getUserId();
        // id and userType are effectively final, so the nested alarm observer can reuse them for
        // the second request. For example, a company user with orgId 12 and userId 5 sends 12 to
        // both the notice and alarm requests.
        int userType = userBean.getUserType().getValue();
        model.getNotices(context, id, userType, new BaseModel.LifecycleObserver<BaseResponse<List<NoticeBean>>>() {
            @Override
            protected void onResponse(BaseResponse<List<NoticeBean>> response) {
                // The notices are kept in a local variable for the alarm callbacks. Nothing
                // reaches the view until the alarm request finishes.
                List<NoticeBean> notices = response.getResultData();
                // The context and model are read again because the presenter may have lost them
                // while the notice request ran. If either is null, the fetched notices are dropped
                // and the view is not updated.
                Context context = getContext();
                DashboardModel model = getModel();
                if (context == null || model == null) {
                    return;
                }

                model.getAlarmMessage3(context, id, userType, new BaseModel.LifecycleObserver<BaseResponse<AlarmBean>>() {
                    @Override
                    protected void onResponse(BaseResponse<AlarmBean> response) {
                        DashboardView view = getView();
                        if (view != null) {
                            view.showNoticesAndAlarm(null, notices, response.getResultData());
                        }
                    }

                    @Override
                    protected void onError(Throwable e, BaseResponse<AlarmBean> response) {
                        DashboardView view = getView();
                        if (view != null) {
                            // An alarm failure keeps the notices and reports no error.
                            view.showNoticesAndAlarm(null, notices, null);
                        }
                    }
                });
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<NoticeBean>> response) {
                DashboardView view = getView();
                if (view != null) {
                    // A notice failure skips the alarm request entirely, so both the notice and
                    // alarm payloads are null.
                    view.showNoticesAndAlarm(e, null, null);
                }
            }
        });
    }

    @Override
    public void getMall() {
        Context context = getContext();
        DashboardModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // Products come as a bare list, so a plain observer delivers them.
        model.getProducts(context, new DisposableObserver<List<Product>>() {
            @Override
            public void onNext(List<Product> products) {
                DashboardView view = getView();
                if (view != null) {
                    view.showProducts(null, products);
                }
            }

            @Override
            public void onError(Throwable e) {
                DashboardView view = getView();
                if (view != null) {
                    view.showProducts(e, null);
                }
            }

            @Override
            public void onComplete() {
                // Empty
            }
        });
    }
}
