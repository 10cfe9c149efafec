/*
 * Runs four history queries (journeys, notices, driving data and alarms) by passing each request
 * to the history model with a lifecycle observer, then handing the result or the error to the
 * attached view. Every query takes the same path: it reads the context and model from the base
 * presenter, does nothing if either is missing, and looks the view up again when the request
 * completes. Errors that the base observer does not handle itself are also shown as a toast.
 * createModel supplies the HistoryModelImpl these queries use.
 */
package com.syrevan.snail.vehicle.message;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.JourneyBean;
import com.syrevan.snail.model.bean.NoticeInfoBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingData;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询各种历史数据
 */

public class HistoryPresenter extends BasePresenter<IHistoryModel, IHistoryView> implements IHistoryPresenter {
    /**
     * Requests one car's journeys. carId is final so that both callbacks can pass it back to the
     * view, which tells the view which car the list belongs to.
     */
    @Override
    public void queryJourneys(UserBean userBean, final int carId) {
        Context context = getContext();
        IHistoryModel model = getModel();
        // Without a context or a model the call returns silently, so neither the success nor the
        // error callback ever reaches the view.
        if (null != context && null != model) {
            model.queryJourneys(context, userBean, carId, new BaseModel.LifecycleObserver<BaseResponse<List<JourneyBean>>>() {

                @Override
                protected void onResponse(BaseResponse<List<JourneyBean>> baseResponse) {
                    // The view is fetched when the callback runs rather than captured up front,
                    // because it may have been detached while the request was in flight; a null
                    // view drops the result.
                    IHistoryView view = getView();
                    if (null != view) {
                        view.showJourneys(null, carId, baseResponse.getResultData());
                    }
                }

                @Override
                protected void onError(Throwable e, BaseResponse<List<JourneyBean>> baseResponse) {
                    IHistoryView view = getView();
                    if (null != view) {
                        // On failure the view gets the error and a null list. Success uses the
                        // same method with the error slot null, so one view method handles both
                        // outcomes.
                        view.showJourneys(e, carId, null);
                    }
                }

                @Override
                protected boolean doError(Throwable e, BaseResponse<List<JourneyBean>> baseResponse) {
                    // The toast is shown only when the base observer's doError reports that it did
                    // not handle the error itself; this override returns false either way.
                    if (!super.doError(e, baseResponse)) {
                        BaseModel.toast(e);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Requests one page of notices; only pageCount, not pageIndex, is passed back to the view with
     * the result.
     */
    @Override
    public void queryNotices(UserBean userBean, int pageIndex, final int pageCount) {
        Context context = getContext();
        IHistoryModel model = getModel();
        if (null != context && null != model) {
            model.queryNotices(context, userBean, pageIndex, pageCount, new BaseModel.LifecycleObserver<BaseResponse<List<NoticeInfoBean>>>() {

                @Override
                protected void onResponse(BaseResponse<List<NoticeInfoBean>> baseResponse) {
                    IHistoryView view = getView();
                    if (null != view) {
                        view.showNotices(null, pageCount, baseResponse.getResultData());
                    }
                }

                @Override
                protected void onError(Throwable e, BaseResponse<List<NoticeInfoBean>> baseResponse) {
                    IHistoryView view = getView();
                    if (null != view) {
                        view.showNotices(e, pageCount, null);
                    }
                }

                @Override
                protected boolean doError(Throwable e, BaseResponse<List<NoticeInfoBean>> baseResponse) {
                    if (!super.doError(e, baseResponse)) {
                        BaseModel.toast(e);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Requests driving data between startTime and endTime. drivingCarType goes to the model and
     * also back to the view, while carName is only echoed to the view with the outcome.
     */
    @Override
    public void queryDrivingData(final int drivingCarType, final String carName, String startTime, String endTime, UserBean userBean) {
        Context context = getContext();
        IHistoryModel model = getModel();
        if (null != context && null != model) {
            model.queryDrivingData(context, drivingCarType, startTime, endTime, userBean, new BaseModel.LifecycleObserver<BaseResponse<ArrayList<DrivingData>>>() {

                @Override
                protected void onResponse(BaseResponse<ArrayList<DrivingData>> baseResponse) {
                    IHistoryView view = getView();
                    if (null != view) {
                        view.showDrivingData(drivingCarType, carName, null, baseResponse.getResultData());
                    }
                }

                @Override
                protected void onError(Throwable e, BaseResponse<ArrayList<DrivingData>> baseResponse) {
                    IHistoryView view = getView();
                    if (null != view) {
                        view.showDrivingData(drivingCarType, carName, e, null);
                    }
                }

                @Override
                protected boolean doError(Throwable e, BaseResponse<ArrayList<DrivingData>> baseResponse) {
                    if (!super.doError(e, baseResponse)) {
                        BaseModel.toast(e);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Requests one car's alarms and passes carId back to the view in both the success and error
     * calls, as queryJourneys does.
     */
    @Override
    public void queryAlarms(UserBean userBean, final int carId) {
        Context context = getContext();
        IHistoryModel model = getModel();
        if (null != context && null != model) {
            model.queryAlarms(context, userBean, carId, new BaseModel.LifecycleObserver<BaseResponse<List<AlarmInfoBean>>>() {

                @Override
                protected void onResponse(BaseResponse<List<AlarmInfoBean>> baseResponse) {
                    IHistoryView view = getView();
                    if (null != view) {
                        view.showAlarms(null, carId, baseResponse.getResultData());
                    }
                }

                @Override
                protected void onError(Throwable e, BaseResponse<List<AlarmInfoBean>> baseResponse) {
                    IHistoryView view = getView();
                    if (null != view) {
                        view.showAlarms(e, carId, null);
                    }
                }

                @Override
                protected boolean doError(Throwable e, BaseResponse<List<AlarmInfoBean>> baseResponse) {
                    if (!super.doError(e, baseResponse)) {
                        BaseModel.toast(e);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public IHistoryModel createModel() {
        return new HistoryModelImpl();
    }
}
