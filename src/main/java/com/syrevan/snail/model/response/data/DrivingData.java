/*
 * Holds one record of a device run as Gson parses it: start and end time strings and locations,
 * mileage, cost time, a bad-driving count, a cause and a type. The class is Parcelable so a record
 * can move between Android components. Its Parcel constructor and writeToParcel must agree on the
 * order of all twelve fields. Apart from getCause, every getter returns the stored field
 * unchanged, and every setter stores its argument unchanged.
 */
package com.syrevan.snail.model.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.util.StringUtils;

/**
 * 熄火行程
 *
 */
public class DrivingData implements Parcelable {

    @SerializedName("Id")
    private int id;
    @SerializedName("DeviceId")
    private int deviceId;
    @SerializedName("CarName")
    private String carName;
    // 2016-02-26 17;03;27
    @SerializedName("StartTime")
    private String startTime;
    // 2016-02-26 17;32;52
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("StartLocation")
    private String start;
    @SerializedName("EndLocation")
    private String end;
    @SerializedName("Mileage")
    private double mileage;
    @SerializedName("CostTime")
    private double costTime;
    @SerializedName("BadDriverNumber")
    private int badDriverNumber;
    @SerializedName("Cause")
    private String cause;
    @SerializedName("Type")
    private int type;

    /**
     * Declaring the Parcel constructor removes the implicit default, so this no-arg constructor is
     * kept for Gson and for code that fills a record through setters.
     */
    public DrivingData() {
    }


    /**
     * Must read in the same sequence writeToParcel writes: id, deviceId, carName, startTime,
     * endTime, start, end, mileage, costTime, badDriverNumber, cause, type. Any mismatch makes
     * every later read take the wrong slot.
     */
    protected DrivingData(Parcel in) {
        id = in.readInt();
        deviceId = in.readInt();
        carName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        start = in.readString();
        end = in.readString();
        // mileage and costTime are doubles and travel with readDouble/writeDouble, so fractional
        // values such as 64.25 survive the round trip.
        mileage = in.readDouble();
        costTime = in.readDouble();
        badDriverNumber = in.readInt();
        cause = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(deviceId);
        dest.writeString(carName);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeDouble(mileage);
        dest.writeDouble(costTime);
        dest.writeInt(badDriverNumber);
        dest.writeString(cause);
        dest.writeInt(type);
    }

    /**
     * Android looks up this static CREATOR to rebuild a DrivingData from a Parcel. newArray only
     * allocates an array of nulls and does not fill it.
     */
    public static final Creator<DrivingData> CREATOR = new Creator<DrivingData>() {
        @Override
        public DrivingData createFromParcel(Parcel in) {
            return new DrivingData(in);
        }

        @Override
        public DrivingData[] newArray(int size) {
            return new DrivingData[size];
        }
    };

    public int getBadDriverNumber() {
        return badDriverNumber;
    }

    public String getCarName() {
        return carName;
    }

    public String getCause() {
        // Unlike the other getters, this one passes cause through StringUtils.nullToEmpty instead
        // of returning the field directly. setCause still stores the raw value.
        return StringUtils.nullToEmpty(cause);
    }

    public double getCostTime() {
        return costTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getEnd() {
        return end;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public double getMileage() {
        return mileage;
    }

    public String getStart() {
        return start;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public void setBadDriverNumber(int badDriverNumber) {
        this.badDriverNumber = badDriverNumber;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCostTime(double costTime) {
        this.costTime = costTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
