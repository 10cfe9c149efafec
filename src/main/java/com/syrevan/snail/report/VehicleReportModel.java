package com.syrevan.snail.report;

import android.content.Context;

import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.IVehicleReportModel;
import com.syrevan.snail.model.Organization;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.BaseResponse;
import com.syrevan.snail.model.response.data.TripData;
import com.syrevan.snail.net.api.ApiManager;

import io.reactivex.n;

import java.util.List;

/**
 * Each query builds a request from the shared ApiManager service, passes it through request() and
 * subscribes the given observer.
 */
public class VehicleReportModel extends BaseModel implements IVehicleReportModel {
  @Override
  public void queryOrganizations(Context context, int organizationId, n<BaseResponse<List<Organization>>> observer) {
    request(ApiManager.getInstance(context)
            .getService()
            .getOrganizationList(organizationId)).a(observer);
  }

  @Override
  public void queryVehicleReports(Context context, int organizationId, String plateNumber, n<BaseResponse<List<VehicleReport>>> observer) {
    request(ApiManager.getInstance(context)
            .getService()
            .getVehicleList(organizationId, plateNumber)).a(observer);
  }

  @Override
  public void queryTripData(Context context, int carId, String startTime, String endTime, n<BaseResponse<List<TripData>>> observer) {
    request(ApiManager.getInstance(context)
            .getService()
            .getTrips(carId, startTime, endTime)).a(observer);
  }

  @Override
  public void sendReportEmail(Context context, int reportId, String startTime, int reportType, String reportName, String note, n<BaseResponse> observer) {
    request(ApiManager.getInstance(context)
            .getService()
            .sendEmail(reportId, startTime, reportType, reportName, note)).a(observer);
  }
}
