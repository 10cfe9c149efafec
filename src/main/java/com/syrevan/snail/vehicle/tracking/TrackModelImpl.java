/*
 * Implements TrackModel2 with three vehicle-service calls from RetrofitClient. Each call is
 * wrapped by the inherited request(...) and subscribed to the caller's observer.
 */
package com.syrevan.snail.vehicle.tracking;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.request.data.LocateShare;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

import java.util.List;

public class TrackModelImpl extends BaseModel implements TrackModel2 {

    @Override
    public void locateShare2(Context context, int id, int type, Observer<BaseResponse<String>> observer) {
        // id and type are wrapped in a LocateShare request object.
        request(RetrofitClient.getInstance(context)
                .getVehicleService()
                .locateShare(new LocateShare(id, type))).subscribe(observer);
    }

    @Override
    public void getVehiclePosition3(Context context, String vehicleNo, Observer<BaseResponse<VehiclePosition>> observer) {
        // The position is looked up by vehicle number rather than by numeric id.
        request(RetrofitClient.getInstance(context)
                .getVehicleService()
                .getVehiclePosition(vehicleNo)).subscribe(observer);
    }

    @Override
    public void getCarPositions(Context context, int id, Observer<BaseResponse<List<TrackBean>>> observer) {
        // The int id is sent as the device id of getCarPositionByDeviceId.
        request(RetrofitClient.getInstance(context)
                .getVehicleService()
                .getCarPositionByDeviceId(id)).subscribe(observer);
    }
}
