/*
 * Vehicle details mapped to JSON through Gson, covering user, contact, bound device, car name,
 * model, speed limit, color, fuel, mileage, privacy, organisation, brand, car type and a care
 * flag. Nearly every method is a plain getter or setter on one field. isEmpty is the only derived
 * check: it reports a record that lacks a device number or a car name.
 */
package com.syrevan.snail.bean;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.util.StringUtils;

/**
 * 车辆信息
 */
public class VehicleInfo {

    @SerializedName("UserId")
    private String userId;
    /**
     * From here on several JSON keys differ from the field names. Contact feeds contactName,
     * ContactMobile feeds mobile, BindDeviceNumber feeds deviceNumber, FuelLabeling feeds fuel,
     * KilometerCalibration feeds mileage, and OrganizationId feeds orgId. Search by the key, not
     * the field name, when matching JSON.
     */
    @SerializedName("Contact")
    private String contactName;
    @SerializedName("ContactMobile")
    private String mobile;
    @SerializedName("BindDeviceNumber")
    private String deviceNumber;
    @SerializedName("CarName")
    private String carName;
    @SerializedName("Model")
    private String model;
    /**
     * Like every primitive field here, maxSpeed stays 0 when the JSON lacks its key.
     */
    @SerializedName("MaxSpeed")
    private int maxSpeed;
    @SerializedName("Color")
    private String color;
    @SerializedName("FuelLabeling")
    private String fuel;
    /**
     * Mileage is held as a String, so any numeric use needs parsing by the caller.
     */
    @SerializedName("KilometerCalibration")
    private String mileage;
    /**
     * IsPrivacy is read as a boolean, while IsCareCar below is read as an int.
     */
    @SerializedName("IsPrivacy")
    private boolean isPrivacy;
    @SerializedName("OrganizationId")
    private String orgId;
    @SerializedName("CarBrandId")
    private int brandId;
    @SerializedName("CarType")
    private int carType;
    @SerializedName("IsCareCar")
    private int isCareCar;

    public int getBrandId() {
        return brandId;
    }

    public String getCarName() {
        return carName;
    }

    public int getCarType() {
        return carType;
    }

    public String getColor() {
        return color;
    }

    public String getContactName() {
        return contactName;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getFuel() {
        return fuel;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModel() {
        return model;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the raw int flag rather than a boolean; setCareCar writes the same field.
     */
    public int isCareCar() {
        return isCareCar;
    }

    /**
     * True when StringUtils.isBlank reports deviceNumber or carName blank. A record needs both to
     * count as filled, so a missing car name alone makes it empty.
     */
    public boolean isEmpty() {
        return StringUtils.isBlank(deviceNumber) || StringUtils.isBlank(carName);
    }

    public boolean isPrivacy() {
        return isPrivacy;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setCareCar(int careCar) {
        isCareCar = careCar;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setData(Object data) {

    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPrivacy(boolean privacy) {
        isPrivacy = privacy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
