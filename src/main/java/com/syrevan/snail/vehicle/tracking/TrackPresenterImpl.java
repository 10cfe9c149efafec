/*
 * Presenter for TrackView2 backed by TrackModelImpl; it loads the current position, the track
 * points and a location-share result, each in its own request. Every load needs a context and a
 * model first. On failure the view gets the error and null data, and on success a null error and
 * the result data. Its observers don't override doError, so LifecycleObserver's default error
 * handling stays in force.
 */
package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.base.mvp.BasePresenter;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.BaseResponse;

import java.util.List;

public class TrackPresenterImpl extends BasePresenter<TrackModel2, TrackView2> implements TrackPresenter2 {

    @Override
    public void loadVehiclePosition(String vehicleNo) {
        Context context = getContext();
        TrackModel2 model = getModel();
        // Without a context or model the request is skipped, and the view gets no callback.
        if(context == null || model == null){
            return ;
        }

        model.getVehiclePosition3(context, vehicleNo, new BaseModel.LifecycleObserver<BaseResponse<VehiclePosition>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<VehiclePosition> response) {
                TrackView2 view = getView();
                if(view != null){
                    view.onVehiclePosition(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<VehiclePosition> response) {
                TrackView2 view = getView();
                if(view != null){
                    // The view is looked up again at delivery time, since it may have detached
                    // while the request ran.
                    view.onVehiclePosition(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void loadCarPositions(int id) {
        Context context = getContext();
        TrackModel2 model = getModel();
        if(context == null || model == null){
            return ;
        }

        model.getCarPositions(context, id, new BaseModel.LifecycleObserver<BaseResponse<List<TrackBean>>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<List<TrackBean>> response) {
                TrackView2 view = getView();
                if(view != null){
                    // On failure the view receives null instead of a list.
                    view.onTrackList(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<List<TrackBean>> response) {
                TrackView2 view = getView();
                if(view != null){
                    view.onTrackList(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public void shareLocation(int id, int type) {
        Context context = getContext();
        TrackModel2 model = getModel();
        if(context == null || model == null){
            return ;
        }

        model.locateShare2(context, id, type, new BaseModel.LifecycleObserver<BaseResponse<String>>() {
            @Override
            protected void onError(Throwable e, BaseResponse<String> response) {
                TrackView2 view = getView();
                if(view != null){
                    view.onShareLocateResult(e, null);
                }
            }

            @Override
            protected void onResponse(BaseResponse<String> response) {
                TrackView2 view = getView();
                if(view != null){
                    // Success passes the result data string to onShareLocateResult, which names it
                    // shortCode.
                    view.onShareLocateResult(null, response.getResultData());
                }
            }
        });
    }

    @Override
    public TrackModel2 createModel() {
        return new TrackModelImpl();
    }
}
