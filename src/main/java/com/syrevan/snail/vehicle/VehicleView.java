/*
 * Receives the results of VehiclePresenterImpl's requests, one callback per request, with the
 * error first. That presenter passes either an error with a null result, or a null error with the
 * result.
 */
package com.syrevan.snail.vehicle;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.WeatherResponse;
import com.syrevan.snail.model.bean.Product;
import com.syrevan.snail.model.bean.VehicleDetail;
import com.syrevan.snail.model.bean.VehiclePosition;
import com.syrevan.snail.model.response.data.DrivingStatistics;

import java.util.List;

public interface VehicleView extends IView {
    void onVehicleDetails(Throwable error, List<VehicleDetail> vehicleDetails);

    void onVehiclePosition(Throwable error, VehiclePosition vehiclePosition);

    void onWeather(Throwable error, WeatherResponse weather);

    void onMall(Throwable error, List<Product> products);

    void onDrivingStatistics(Throwable error, DrivingStatistics driver);
}
