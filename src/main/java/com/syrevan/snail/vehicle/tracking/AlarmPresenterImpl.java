/*
 * Asks AlarmModelImpl for alarms or drive data and forwards each outcome to the attached
 * AlarmView, dropping it if no view is attached when it arrives. Each load first needs a context
 * and a model from BasePresenter. Error handling is split between doError, which decides whether
 * to toast, and onError, which reports to the view.
 */
package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.bean.AlarmInfoBean;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.UserBean;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class AlarmPresenterImpl extends BasePresenter<AlarmModel, AlarmView> implements AlarmPresenter {
    @Override
    public void loadAlarms(int id, String startTime, String endTime) {
        Context context = getContext();
        AlarmModel model = getModel();
        // Without a context or model nothing is requested, and the view gets no callback at all.
        if(context == null || model == null){
            return ;
        }

        model.getSubTrackAlarms(context, id, startTime, endTime, new BaseModel.LifecycleObserver<BaseResponse<List<AlarmInfoBean>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<AlarmInfoBean>> response) {
                if(!super.doError(e, response)){
                    // 业务错误码为-1时不显示默认的错误信息
                    if(response != null && response.getResultCode() == -1){

                        // For result code -1 the view gets no error, isNetworkError false and null
                        // alarms, and true is returned; every other path returns false.
                        AlarmView view = getView();
                        if(view != null){
                            view.onAlarms(null, false, null);
                        }

                        return true;
                    }else{
                        // Any other failure that the base class did not already handle shows the
                        // standard toast.
                        BaseModel.toast(e);
                    }
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<AlarmInfoBean>> response) {
                AlarmView view = getView();
                if(view != null){
                    // Failures reach the view with isNetworkError true and no data.
                    view.onAlarms(e, true, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<AlarmInfoBean>> response) {
                AlarmView view = getView();
                if(view != null){
                    // Success hands over the result data with isNetworkError true, the same flag
                    // that onError uses.
                    view.onAlarms(null, true, response.getResultData());
                }
            }
        });
    }

    @Override
    public void loadDriveData(int id, int type, UserBean userBean) {
        Context context = getContext();
        AlarmModel model = getModel();
        if(context == null || model == null){
            return ;
        }

        model.getDriveData2(context, id, type, userBean, new BaseModel.LifecycleObserver<BaseResponse<List<TrackBean>>>() {
            @Override
            protected boolean doError(Throwable e, BaseResponse<List<TrackBean>> response) {
                // Drive data has no special result code: failures left unhandled by the base class
                // are toasted, and doError returns false on every path.
                if(!super.doError(e, response)){
                    BaseModel.toast(e);
                }
                return false;
            }

            @Override
            protected void onError(Throwable e, BaseResponse<List<TrackBean>> response) {
                AlarmView view = getView();
                if(view != null){
                    view.onDriveData(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<TrackBean>> response) {
                AlarmView view = getView();
                if(view != null){
                    view.onDriveData(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public AlarmModel createModel() {
        return new AlarmModelImpl();
    }
}
