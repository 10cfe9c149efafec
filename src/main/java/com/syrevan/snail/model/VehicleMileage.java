/*
 * Holds a device's calibrated mileage and user id. Gson sets fields directly, so the zero default
 * in setMileage applies only when code calls the setter.
 */
package com.syrevan.snail.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class VehicleMileage {

	/**
	 * Read from any of the three key names and written back as BindDeviceNumber.
	 */
	@SerializedName(value = "BindDeviceNumber", alternate = { "bindDeviceNumber", "deviceNumber" })
	private String deviceNumber;

	@SerializedName("userId")
	private long userId;

	@SerializedName("KilometerCalibration")
	private String mileage;

	public String getDeviceNumber() {
		return deviceNumber;
	}

	public String getMileage() {
		return mileage;
	}

	public long getUserId() {
		return userId;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	/**
	 * Needs setDeviceNumber to run first: with a device set, null or "" becomes "0"; otherwise the
	 * value is stored unchanged.
	 */
	public void setMileage(String mileage) {
		if (TextUtils.isEmpty(mileage) && !TextUtils.isEmpty(deviceNumber)) {
			mileage = "0";
		}
		this.mileage = mileage;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
