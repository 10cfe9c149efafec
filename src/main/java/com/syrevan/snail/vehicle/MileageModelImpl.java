/*
 * Sends a VehicleMileage to the vehicle service's update call through BaseModel.request and
 * subscribes the given observer; the wildcard type lets callers pass an observer of BaseResponse
 * or any supertype.
 */
package com.syrevan.snail.vehicle;

import android.content.Context;

import com.syrevan.snail.net.http.RetrofitClient;
import com.syrevan.snail.base.mvp.BaseModel;
import com.syrevan.snail.contract.VehicleMileageModel;
import com.syrevan.snail.model.VehicleMileage;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

public class MileageModelImpl extends BaseModel implements VehicleMileageModel {

  @Override
  public void updateVehicleMileage2(Context context, VehicleMileage vehicleMileage,
      Observer<? super BaseResponse> observer) {
    request(RetrofitClient.getInstance(context).getVehicleService()
        .updateVehicleMileage(vehicleMileage))
        .subscribe(observer);
  }
}
