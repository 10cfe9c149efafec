/*
 * Receives position, track-point and share results; on failure error is set and data is null, and
 * on success error is null.
 */
package com.syrevan.snail.vehicle.tracking;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.TrackBean;
import com.syrevan.snail.model.bean.VehiclePosition;

import java.util.List;

public interface TrackView2 extends IView {

    void onVehiclePosition(Throwable error, VehiclePosition vehiclePosition);

    void onTrackList(Throwable error, List<TrackBean> trackBeans);

    void onShareLocateResult(Throwable error, String shortCode);

}
