/*
 * Declares the callbacks through which vehicle management results reach the screen. Each takes a
 * Throwable first and the result after it. onBindVehicle also receives a number String.
 */
package com.syrevan.snail.vehicle;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.bean.FenceResponse;
import com.syrevan.snail.model.CarCareResponse;
import com.syrevan.snail.model.bean.BindVehicle;
import com.syrevan.snail.model.bean.VehicleDetail;

import java.util.List;

public interface VehicleInfoView extends IView {
    void onBindVehicle(Throwable error, String number, BindVehicle bindVehicle);

    void onVehicleAdded(Throwable error, String empty);

    void onVehicleModified(Throwable error, String empty);

    void onVehicleDetailsLoaded(Throwable error, List<VehicleDetail> vehicleDetails);

    void onFencesLoaded(Throwable error, List<FenceResponse> fenceResponses);

    void onVehicleDeleted(Throwable error, String empty);

    void onCarCareLoaded(Throwable throwable, List<CarCareResponse> carCareResponses);
}
