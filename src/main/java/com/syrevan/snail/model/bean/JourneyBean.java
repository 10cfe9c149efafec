/*
 * Represents one trip: record and device ids, car name, start and end time strings and addresses,
 * mileage, duration, a count of bad driving events, an end cause and a trip-type code. Gson fills
 * it from JSON through the @SerializedName keys, and Parcel support carries it between components.
 * There are getters but no setters, so values are fixed when the object is built. Both Parcel
 * methods follow the same twelve-slot order.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JourneyBean implements Parcelable {

    /**
     * Gson assigns fields by name, but this path relies only on the read order matching
     * writeToParcel slot for slot.
     */
    protected JourneyBean(Parcel in) {
        id = in.readInt();
        deviceId = in.readInt();
        carName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // start and end hold addresses; in JSON they come from StartLocation and EndLocation, not
        // from keys named start or end.
        start = in.readString();
        end = in.readString();
        // Mileage and duration are doubles whose units are not fixed by this code; they pass
        // through without conversion.
        mileage = in.readDouble();
        costTime = in.readDouble();
        badDriverNumber = in.readInt();
        cause = in.readString();
        type = in.readInt();
    }

    public static final Creator<JourneyBean> CREATOR = new Creator<JourneyBean>() {
        @Override
        public JourneyBean createFromParcel(Parcel in) {
            return new JourneyBean(in);
        }

        @Override
        public JourneyBean[] newArray(int size) {
            return new JourneyBean[size];
        }
    };

    /**
     * 获取不良驾驶行为次数
     */
    public int getBadDriverNumber() {
        return badDriverNumber;
    }

    /**
     * 获取车辆名称
     */
    public String getCarName() {
        return carName;
    }

    /**
     * 行程结束原因
     */
    public String getCause() {
        return cause;
    }

    /**
     * 获取用时
     */
    public double getCostTime() {
        // Returned as received; no formatting into hours or minutes happens here.
        return costTime;
    }

    /**
     * 设备id
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 获取行程结束地址
     */
    public String getEnd() {
        return end;
    }

    /**
     * 获取行程结束时间
     */
    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    /**
     * 获取总里程
     */
    public double getMileage() {
        return mileage;
    }

    /**
     * 获取行程开始地址
     */
    public String getStart() {
        return start;
    }

    /**
     * 获取行程开始时间
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 行程类型
     */
    public int getType() {
        // Raw trip-type code, passed through without mapping to a label.
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the constructor reads: two ints, five strings, two doubles, an int, a
        // string, an int.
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
     * id
     */
    @SerializedName("Id")
    private int id;

    /**
     * 设备id
     */
    @SerializedName("DeviceId")
    private int deviceId;

    /**
     * 车辆名称
     */
    @SerializedName("CarName")
    private String carName;

    /**
     * 行程开始时间
     */
    @SerializedName("StartTime")
    private String startTime;

    /**
     * 行程结束时间
     */
    @SerializedName("EndTime")
    private String endTime;

    /**
     * 行程开始地址
     */
    @SerializedName("StartLocation")
    private String start;

    /**
     * 行程结束地址
     */
    @SerializedName("EndLocation")
    private String end;

    /**
     * 里程
     */
    @SerializedName("Mileage")
    private double mileage;

    /**
     * 用时
     */
    @SerializedName("CostTime")
    private double costTime;

    /**
     * 不良驾驶行为次数
     */
    @SerializedName("BadDriverNumber")
    private int badDriverNumber;

    /**
     * 行程结束原因
     */
    @SerializedName("Cause")
    private String cause;

    /**
     * 行程类型
     */
    @SerializedName("Type")
    private int type;
}
