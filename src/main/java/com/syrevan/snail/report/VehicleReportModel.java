/*
 * Provides the network calls for the vehicle report screen: the organization list, vehicle reports
 * filtered by organization and plate number, the trips of one car within a time range, and sending
 * a report email. Each method returns at once, and its result or error reaches the caller only
 * through the observer it was given.
 */
package com.syrevan.snail.report;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.IVehicleReportModel;
import com.syrevan.snail.model.Organization;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.TripData;
import com.syrevan.snail.net.http.RetrofitClient;

import io.reactivex.Observer;

import java.util.List;

/**
 * Each query builds a request from the shared RetrofitClient trip service, passes it through request() and
 * subscribes the given observer.
 */
public class VehicleReportModel extends BaseModel implements IVehicleReportModel {
  @Override
  public void queryOrganizations(Context context, int organizationId, Observer<BaseResponse<List<Organization>>> observer) {
    // The organization id is passed to the service unchanged.
    request(RetrofitClient.getInstance(context)
            .getTripService()
            .getOrganizationList(organizationId)).subscribe(observer);
  }

  @Override
  public void queryVehicleReports(Context context, int organizationId, String plateNumber, Observer<BaseResponse<List<VehicleReport>>> observer) {
    // The plate number is passed unchanged, and any filtering by it happens in the service.
    request(RetrofitClient.getInstance(context)
            .getTripService()
            .getVehicleList(organizationId, plateNumber)).subscribe(observer);
  }

  @Override
  public void queryTripData(Context context, int carId, String startTime, String endTime, Observer<BaseResponse<List<TripData>>> observer) {
    // The start and end times go to the service as the strings the caller supplied.
    request(RetrofitClient.getInstance(context)
            .getTripService()
            .getTrips(carId, startTime, endTime)).subscribe(observer);
  }

  @Override
  public void sendReportEmail(Context context, int reportId, String startTime, int reportType, String reportName, String note, Observer<BaseResponse> observer) {
    // The observer receives a raw BaseResponse, because this call returns no data list.
    request(RetrofitClient.getInstance(context)
            .getTripService()
            .sendEmail(reportId, startTime, reportType, reportName, note)).subscribe(observer);
  }
}
