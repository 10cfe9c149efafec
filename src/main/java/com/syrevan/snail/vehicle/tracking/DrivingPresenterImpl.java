/*
 * Backed by DrivingModelImpl, this presenter loads driving records either for a given range or for
 * a default range ending today, and it saves a record's cause or type. Each call needs a context
 * and a model. Failures the base observer leaves unhandled are toasted. Results go to the attached
 * TrackView and are dropped if none is attached.
 */
package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.DrivingData;
import com.syrevan.snail.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class DrivingPresenterImpl extends BasePresenter<TrackModel, TrackView> implements TrackPresenter {

    @Override
    public void loadTrackPoints(int vehicleId, String startTime, String endTime, UserBean user) {
        Context context = getContext();
        TrackModel model = getModel();
        // Without a context or model nothing is sent, and the view hears nothing.
        if(context == null || model == null){
            return ;
        }

        model.queryDrivingRecords(context, vehicleId, startTime, endTime, user, new BaseModel.LifecycleObserver<BaseResponse<ArrayList<DrivingData>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<ArrayList<DrivingData>> response) {
                if(!super.doError(e, response)){
                    // Failures the base class doesn't handle show a toast, and false is returned
                    // on every path.
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<ArrayList<DrivingData>> response) {
                TrackView view = getView();
                if(view != null){
                    // The requested start and end go back with the result, on failure as on
                    // success, so the view can tell which range the result belongs to.
                    view.onTrackRecordsLoaded(e, startTime, endTime, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<ArrayList<DrivingData>> response) {
                TrackView view = getView();
                if(view != null){
                    view.onTrackRecordsLoaded(null, startTime, endTime, response.getResultData());
                }
            }
        });
    }

    @Override
    public void loadDrivingRecords(int vehicleId, UserBean user) {
        Context context = getContext();
        TrackModel model = getModel();
        if(context == null || model == null){
            return ;
        }

        // The range starts at the date that DateUtils.getFirstDayOfMonthOffset gives for now with
        // offset 5, formatted with formatDateTime. It ends at getEndOfDay(now), which is passed as
        // returned.
        Date date = DateUtils.now();
        model.queryDrivingRecords(context,
                vehicleId,
                DateUtils.formatDateTime(DateUtils.getFirstDayOfMonthOffset(date, 5)),
                DateUtils.getEndOfDay(date),
                user, new BaseModel.LifecycleObserver<BaseResponse<ArrayList<DrivingData>>>() {

                    @Override
                    protected boolean doError(Throwable e, BaseResponse<ArrayList<DrivingData>> response) {
                        if(!super.doError(e, response)){
                            BaseModel.toast(e);
                        }
                        return false;
                    }

                    @Override
                    protected void onError(Throwable e, BaseResponse<ArrayList<DrivingData>> response) {
                        TrackView view = getView();
                        if(view != null){
                            // Unlike loadTrackPoints, this reports through onDrivingRecordsLoaded
                            // and carries no range.
                            view.onDrivingRecordsLoaded(e, null);
                        }
                    }

                    @Override
                    protected void onResponse(BaseResponse<ArrayList<DrivingData>> response) {
                        TrackView view = getView();
                        if(view != null){
                            view.onDrivingRecordsLoaded(null, response.getResultData());
                        }
                    }
                });
    }

    @Override
    public void loadAlarms(int id, int type, String value, int position) {
        Context context = getContext();
        TrackModel model = getModel();
        if(context == null || model == null){
            return ;
        }

        // createShareLink sends the record update built in DrivingModelImpl, where type 0 writes
        // value as the cause.
        model.createShareLink(context, id, type, value, new BaseModel.LifecycleObserver<BaseResponse<String>>(){

            @Override
            protected boolean doError(Throwable e, BaseResponse<String> response) {
                if(!super.doError(e, response)){
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<String> response) {
                TrackView view = getView();
                if(view != null){
                    // Failure and success both go to onRequestError, with a null error on success.
                    // Type, value and position are carried along so the view can find the affected
                    // row.
                    view.onRequestError(e, type, value, position);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> response) {
                TrackView view = getView();
                if(view != null){
                    view.onRequestError(null, type, value, position);
                }
            }
        });
    }

    @Override
    public TrackModel createModel() {
        return new DrivingModelImpl();
    }
}
