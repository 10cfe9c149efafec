/*
 * Extends the vehicle info form with a server-side id, which Gson serializes under the JSON key
 * "Id". It fills the form from a VehicleDetail and then passes the same object on to the parent's
 * setData.
 */
package com.syrevan.snail.bean;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.model.bean.VehicleDetail;

public class VehicleInfoModify extends VehicleInfo {

    @SerializedName("Id")
    private int id;

    public VehicleInfoModify() {
        super();
    }

    @Override
    public void setData(Object object) {
        if (object instanceof VehicleDetail) {
            VehicleDetail vehicleDetail = (VehicleDetail) object;
            setId(vehicleDetail.getId());
            setDeviceNumber(vehicleDetail.getBindDeviceNumber());
            setCarName(vehicleDetail.getCarName());
            setContactName(vehicleDetail.getContact());
            setMobile(vehicleDetail.getContactMobile());
            setColor(vehicleDetail.getColor());
            setBrandId(vehicleDetail.getCarBrandId());
            setModel(vehicleDetail.getModel());
            setCarType(vehicleDetail.getCarType());
            setFuel(vehicleDetail.getFuelLabeling());
            setMileage(String.valueOf(vehicleDetail.getKilometerCalibration()));
            setMaxSpeed(vehicleDetail.getMaxSpeed());
            setPrivacy(vehicleDetail.isPrivacy());
            setCareCar(vehicleDetail.getIsCareCar());
        }
        super.setData(object);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
