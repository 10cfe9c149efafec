/*
 * View contract for vehicle lists: names as a list of any Comparable, detail objects, and separate
 * error hooks for list loading, for one vehicle's detail, and for everything else.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.bean.VehicleDetail;

import java.util.List;

public interface VehicleListView extends IView {
    void showVehicleNames(List<? extends Comparable> vehicleNames);
    void showVehicles(List<VehicleDetail> vehicles);
    void showLoadError(Throwable e);
    void showDetailError(String vehicleName, Throwable e);
    void showError(Throwable throwable);
}
