/*
 * View contract for vehicle reports. It receives the views wired in setupViews, report and trip
 * lists, and organizations grouped by an integer key together with the current selection. Each
 * result comes paired with an error argument, plus a general error hook and a call to dismiss
 * loading.
 */
package com.syrevan.snail.contract;

import android.view.View;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.Organization;
import com.syrevan.snail.model.VehicleReport;
import com.syrevan.snail.model.response.data.TripData;

import java.util.List;
import java.util.Map;

public interface VehicleReportView extends IView {

    void setupViews(View maskingView, View indicatorView);
    void showVehicleReports(Throwable error, List<VehicleReport> reportData);
    void showOrganizations(Throwable error, Map<Integer, List<Organization>> organizationMap,
                           Organization selectOrged);
    void showTripData(Throwable error, List<TripData> tripData, String startTime, String endTime);
    void showError(Throwable error);
    void dismissLoading();
}
