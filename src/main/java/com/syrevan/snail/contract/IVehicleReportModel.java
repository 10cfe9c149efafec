/*
 * Model contract behind the vehicle report screen. Each method starts an asynchronous request and
 * hands a BaseResponse to its RxJava Observer, carrying organisations, report rows or trip points,
 * or, for the email, no typed payload.
 */
package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.Organization;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.TripData;

import java.util.List;

import io.reactivex.Observer;

/**
 * Time ranges are passed as strings, in whatever format the server accepts.
 */
public interface IVehicleReportModel extends IModel {
    void queryVehicleReports(Context context, int groupId, String plate, Observer<BaseResponse<List<VehicleReport>>> observer);
    /**
     * Trip data is requested for one vehicle at a time, between startTime and endTime.
     */
    void queryTripData(Context context, int vehicleId, String startTime, String endTime, Observer<BaseResponse<List<TripData>>> observer);
    void queryOrganizations(Context context, int userId, Observer<BaseResponse<List<Organization>>> observer);
    /**
     * The type value selects which report is emailed.
     */
    void sendReportEmail(Context context, int userId, String email, int type,
                         String startTime, String endTime, Observer<BaseResponse> observer);
}
