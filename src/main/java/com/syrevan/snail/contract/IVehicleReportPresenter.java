/*
 * Presenter contract of the vehicle report screen; each call takes only ids, strings and times,
 * and results reach VehicleReportView.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;

/**
 * Presenter for organisations, vehicle reports and trip data.
 */
public interface IVehicleReportPresenter extends IPresenter<IVehicleReportModel,
        VehicleReportView> {
    void getOrganizationList(int userId);
    void getVehicleList(int groupId, String plate);
    void loadTripData(int vehicleId, String startTime, String endTime);
    void sendEmail(int vehicleId, String email, int orgId, String startTime, String endTime);
}
