package com.syrevan.snail.contract;

import android.content.Context;

import com.syrevan.snail.base.mvp.IModel;
import com.syrevan.snail.model.VehicleMileage;
import com.syrevan.snail.model.response.BaseResponse;

import io.reactivex.Observer;

/**
 * 车辆续航
 */

public interface VehicleMileageModel extends IModel {

  /**
   * 续航设置
   */
  void updateVehicleMileage2(Context context, VehicleMileage vehicleMileage,
      Observer<? super BaseResponse> subscriber);
}
