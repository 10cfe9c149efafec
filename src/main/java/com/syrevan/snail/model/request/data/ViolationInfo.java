/*
 * Describes a vehicle for a violation lookup, and Gson maps its fields to the keys Id, CarName,
 * VioCarType, FrameNumber and EngineNumber.
 */
package com.syrevan.snail.model.request.data;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆违章信息类
 *  
 */
public class ViolationInfo {

    @SerializedName("Id")
    public int carId;

    @SerializedName("CarName")
    public String carName;

    @SerializedName("VioCarType")
    public String violationType;

    @SerializedName("FrameNumber")
    public String vin;

    @SerializedName("EngineNumber")
    public String en;

    public ViolationInfo() {
        //Nothing To Do ...
    }

    /**
     * Stores the arguments unchanged in parameter order, whereas the no-argument constructor
     * leaves carId at 0 and the strings null.
     */
    public ViolationInfo(final int carId, final String carName, final String violationType, final String vin, final String en) {
        this.carId = carId;
        this.carName = carName;
        this.violationType = violationType;
        this.vin = vin;
        this.en = en;
    }
}
