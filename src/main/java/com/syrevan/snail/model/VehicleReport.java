/*
 * Read-only view of one vehicle row from the report car list, filled by Gson from capitalised JSON
 * keys and exposed only through getters. Counts and mileages are primitives, so a key missing from
 * the response leaves them at 0, while missing text fields stay null. Times and expiry dates are
 * kept as the server's strings with no parsing here, so callers own any date handling.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

public class VehicleReport {

    /**
     * The JSON key is Id, but the field and its getter call it a device id.
     */
    @SerializedName("Id")
    private int deviceId;

    @SerializedName("CarBrandId")
    private int carBrandId;

    @SerializedName("CarType")
    private int carType;

    @SerializedName("CarName")
    private String carName;

    @SerializedName("DeviceState")
    private int deviceState;

    /**
     * Report time and location; their getters are spelled getrTime and getrLocation.
     */
    @SerializedName("RTime")
    private String rTime;

    @SerializedName("RLocation")
    private String rLocation;

    @SerializedName("Contact")
    private String contact;

    /**
     * Contact phone number, exposed through getMobile.
     */
    @SerializedName("ContactMobile")
    private String mobile;

    @SerializedName("ExpireTime")
    private String expireTime;

    @SerializedName("IllegalDriverNumber")
    private int illegalDriverNumber;

    @SerializedName("CauseNumber")
    private int causeNumber;

    @SerializedName("BadDriverNumber")
    private int badDriverNumber;

    /**
     * Three separate insurance expiry dates, each kept as the raw server string.
     */
    @SerializedName("ForceInsuranceExpireTime")
    private String forceInsuranceExpireTime;

    @SerializedName("InsuranceExpireTime")
    private String insuranceExpireTime;

    @SerializedName("BusinessInsuranceExpireTime")
    private String businessInsuranceExpireTime;

    /**
     * Remaining mileage and dashboard mileage are numbers, whereas maintainMileage below stays a
     * string and is not converted.
     */
    @SerializedName("RemainingMileage")
    private double remainingMileage;

    @SerializedName("RemainingRenewalTime")
    private String remainingRenewalTime;

    @SerializedName("RenewalTime")
    private String renewalTime;

    @SerializedName("DashboardMileage")
    private double dashboardMileage;

    @SerializedName("OrganizationName")
    private String orgName;

    /**
     * VehicleMileage declares the same key as a String, but here it is read as a double.
     */
    @SerializedName("KilometerCalibration")
    private double kilometerCalibration;

    @SerializedName("MaintainMileage")
    private String maintainMileage;

    public int getBadDriverNumber() {
        return badDriverNumber;
    }

    public String getBusinessInsuranceExpireTime() {
        return businessInsuranceExpireTime;
    }

    public int getCarBrandId() {
        return carBrandId;
    }

    public String getCarName() {
        return carName;
    }

    public int getCarType() {
        return carType;
    }

    public int getCauseNumber() {
        return causeNumber;
    }

    public String getContact() {
        return contact;
    }

    public double getDashboardMileage() {
        return dashboardMileage;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getForceInsuranceExpireTime() {
        return forceInsuranceExpireTime;
    }

    public int getIllegalDriverNumber() {
        return illegalDriverNumber;
    }

    public String getInsuranceExpireTime() {
        return insuranceExpireTime;
    }

    public double getKilometerCalibration() {
        return kilometerCalibration;
    }

    public String getMaintainMileage() {
        return maintainMileage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrgName() {
        return orgName;
    }

    public double getRemainingMileage() {
        return remainingMileage;
    }

    public String getRemainingRenewalTime() {
        return remainingRenewalTime;
    }

    public String getRenewalTime() {
        return renewalTime;
    }

    public String getrLocation() {
        return rLocation;
    }

    public String getrTime() {
        return rTime;
    }
}
