/*
 * Loads home screen data through HomeDataModel and hands it to HomeView; two of the three loads
 * chain a second request. Vehicle loads fetch positions and then details, and notice loads fetch
 * notices and then the alarm. The second request is sent only when the first succeeds, and if it
 * fails the first result is still shown, with null for the second part and no error. Every
 * callback reads context, model and view again from BasePresenter, because any of them can be null
 * by the time a response arrives.
 */
package com.syrevan.snail.main;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.MemberInfo;
import com.syrevan.snail.model.bean.AlarmBean;
import com.syrevan.snail.model.bean.NoticeBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class HomePresenterImpl extends BasePresenter<HomeDataModel, HomeView> implements HomePresenter {

    @Override
    public void loadVehicles(UserBean userBean) {
        Context context = getContext();
        HomeDataModel model = getModel();
        // With no context or model, no request is sent and the view gets no callback, so it is
        // left as it was.
        if (context == null || model == null) {
            return;
        }

        model.getVehiclePositions(context, userBean.orgId, new BaseModel.LifecycleObserver<BaseResponse<List<VehiclePosition>>>() {

            @Override
            protected void onResponse(BaseResponse<List<VehiclePosition>> response) {
                // positions is captured by the nested observer, so it can be shown together with
                // the details or on its own if they fail.
                List<VehiclePosition> positions = response.getResultData();
                Context currentContext = getContext();
                HomeDataModel currentModel = getModel();
                // If the context or model is gone by now, the loaded positions are dropped and the
                // view is not called.
                if (currentContext == null || currentModel == null) {
                    return;
                }
                // Positions are shown even when the detail request fails
                currentModel.getVehicleDetails(currentContext, userBean.orgId, new BaseModel.LifecycleObserver<BaseResponse<List<VehicleDetail>>>() {
                    @Override
                    protected void onResponse(BaseResponse<List<VehicleDetail>> response) {
                        HomeView view = getView();
                        if (view != null) {
                            view.showVehicles(null, positions, response.getResultData());
                        }
                    }

                    @Override
                    protected void onError(Throwable e, BaseResponse<List<VehicleDetail>> response) {
                        HomeView view = getView();
                        if (view != null) {
                            // Because null is passed instead of e, the view sees this the same way
                            // as a success whose details are null.
                            view.showVehicles(null, positions, null);
                        }
                    }
                });

            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<VehiclePosition>> response) {
                HomeView view = getView();
                if (view != null) {
                    // A position failure reports the error with both lists null, and the detail
                    // request is never sent.
                    view.showVehicles(e, null, null);
                }
            }

            @Override
            protected boolean doError(Throwable e, BaseResponse<List<VehiclePosition>> response) {
                if (!super.doError(e, response)) {
                    BaseModel.toast(e);
                }
                return false;
            }
        });
    }

    @Override
    public void loadMemberInfo(UserBean userBean) {
        Context context = getContext();
        HomeDataModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // There is no doError override here, so only the default handling in
        // BaseModel.LifecycleObserver and onError apply to failures.
        model.getMemberInfo2(context, userBean.getUserId(), new BaseModel.LifecycleObserver<BaseResponse<List<MemberInfo>>>() {
            @Override
            protected void onResponse(BaseResponse<List<MemberInfo>> response) {
                HomeView view = getView();
                if (view != null) {
                    // The whole member list is passed on, unlike MemberDataPresenter, which keeps
                    // only the first entry.
                    view.showMemberInfo(null, response.getResultData());
                }
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<MemberInfo>> response) {
                HomeView view = getView();
                if (view != null) {
                    view.showMemberInfo(e, null);
                }
            }
        });
    }

    @Override
    public void loadNotices(UserBean userBean) {
        Context context = getContext();
        HomeDataModel model = getModel();
        if (context == null || model == null) {
            return;
        }

        // The notice request and the later alarm request both use the user's orgId and the value
        // of getUserType().
        model.getNoticeList(context, userBean.orgId, userBean.getUserType().getValue(), new BaseModel.LifecycleObserver<BaseResponse<List<NoticeBean>>>() {
            @Override
            protected void onResponse(BaseResponse<List<NoticeBean>> response) {
                List<NoticeBean> noticeBeans = response.getResultData();
                // These locals shadow the outer ones, so the alarm request uses the context and
                // model current at response time, not the ones read when loadNotices began.
                Context context = getContext();
                HomeDataModel model = getModel();
                if (context == null || model == null) {
                    return;
                }

                model.getAlarmMessage2(context, userBean.orgId, userBean.getUserType().getValue(), new BaseModel.LifecycleObserver<BaseResponse<AlarmBean>>() {
                    @Override
                    protected void onResponse(BaseResponse<AlarmBean> response) {
                        HomeView view = getView();
                        if (view != null) {
                            view.showNoticesAndAlarm(null, noticeBeans, response.getResultData());
                        }
                    }

                    @Override
                    protected void onError(Throwable e, BaseResponse<AlarmBean> response) {
                        HomeView view = getView();
                        if (view != null) {
                            // An alarm failure still shows the notices, with a null alarm and a
                            // null error.
                            view.showNoticesAndAlarm(null, noticeBeans, null);
                        }
                    }
                });
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<NoticeBean>> response) {
                HomeView view = getView();
                if (view != null) {
                    // A notice failure reports the error with both parts null and skips the alarm
                    // request.
                    view.showNoticesAndAlarm(e, null, null);
                }
            }
        });
    }

    @Override
    public HomeDataModel createModel() {
        return new HomeModelImpl();
    }
}
