package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IPresenter;
import com.syrevan.snail.model.VehicleMileage;

/**
 * 车辆续航
 */

public interface VehicleMileagePresenter extends IPresenter<VehicleMileageModel, VehicleMileageView> {

  /**
   * 续航设置
   */
  void updateVehicleMileage(VehicleMileage vehicleMileage);
}
