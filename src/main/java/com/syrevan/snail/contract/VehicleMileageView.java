/*
 * Mileage-setting view contract adding only an error callback to IView.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;

/**
 * 车辆续航
 */

public interface VehicleMileageView extends IView {

  void showError(Throwable e);
}
