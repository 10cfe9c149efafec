/*
 * Contract for loading a vehicle's position by number and its track points by id, and for sharing
 * its location.
 */
package com.syrevan.snail.vehicle.tracking;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * 车辆轨迹处理接口
 * */
public interface TrackPresenter2 extends IPresenter<TrackModel2, TrackView2> {

    void loadVehiclePosition(String vehicleNo);

    void loadCarPositions(int id);

    void shareLocation(int id, int type);
}
