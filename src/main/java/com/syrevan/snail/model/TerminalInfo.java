/*
 * Holds one terminal entry deserialised by Gson. The point value is kept as the raw string and is
 * parsed only when it is read.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * 终端信息
 */

public class TerminalInfo {

	@SerializedName("CarName")
	private String carName;
	@SerializedName("CarImgUrl")
	private String carImgUrl;
	@SerializedName("CarType")
	private int carType;
	@SerializedName("DayConsumptionPoint")
	private String dayPoint;

	public String getCarImgUrl() {
		return carImgUrl;
	}

	public String getCarName() {
		return carName;
	}

	public int getCarType() {
		return carType;
	}

	/**
	 * Parses on each call: "12" gives 12, while null, "" or "12.5" throw NumberFormatException,
	 * which is printed and turned into 0.
	 */
	public int getDayPoint() {
		try {
			return Integer.parseInt(dayPoint);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
