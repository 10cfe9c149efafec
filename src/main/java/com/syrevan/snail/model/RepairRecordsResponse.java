/*
 * Holds one repair record for a car, with its time, mileage, cost and the repaired item, mapped
 * from JSON by Gson and passed between Android components as a Parcelable. Reading from and
 * writing to a Parcel share a fixed field order, and CREATOR rebuilds instances through the
 * protected Parcel constructor. Records sort newest first by repairTime, which is parsed with the
 * ALL pattern at each comparison.
 */
package com.syrevan.snail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 维修记录
 */
public class RepairRecordsResponse implements Parcelable, Comparable<RepairRecordsResponse> {

    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "CarId")
    private int carId;

    @SerializedName(value = "UserId")
    private long userId;

    /**
     * Raw string from the response; it must match the ALL pattern for compareTo to order records
     * by it.
     */
    @SerializedName(value = "RepairTime")
    private String repairTime;

    @SerializedName(value = "Mileage")
    private double mileage;

    @SerializedName(value = "Cost")
    private double cost;

    @SerializedName(value = "RepairProject")
    private String repairProject;

    @SerializedName(value = "Remarks")
    private String remarks;

    public RepairRecordsResponse() {
    }

    /**
     * Reads id, carId, userId, repairTime, mileage, cost, repairProject and remarks in the order
     * writeToParcel writes them. mileage and cost are adjacent doubles, so they would silently
     * swap if only one of the two methods changed its order.
     */
    protected RepairRecordsResponse(Parcel in) {
        id = in.readInt();
        carId = in.readInt();
        userId = in.readLong();
        repairTime = in.readString();
        mileage = in.readDouble();
        cost = in.readDouble();
        repairProject = in.readString();
        remarks = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(carId);
        dest.writeLong(userId);
        dest.writeString(repairTime);
        dest.writeDouble(mileage);
        dest.writeDouble(cost);
        dest.writeString(repairProject);
        dest.writeString(remarks);
    }

    /**
     * Android finds this static field by name to unparcel the type; the Parcelable contract
     * requires both of its methods.
     */
    public static final Creator<RepairRecordsResponse> CREATOR = new Creator<RepairRecordsResponse>() {
        @Override
        public RepairRecordsResponse createFromParcel(Parcel in) {
            return new RepairRecordsResponse(in);
        }

        @Override
        public RepairRecordsResponse[] newArray(int size) {
            return new RepairRecordsResponse[size];
        }
    };

    public int getCarId() {
        return carId;
    }

    public double getCost() {
        return cost;
    }

    public int getId() {
        return id;
    }

    public double getMileage() {
        return mileage;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRepairProject() {
        return repairProject;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRepairProject(String repairProject) {
        this.repairProject = repairProject;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Newest repairTime first using the ALL pattern. Equal times give 0.
     */
    @Override
    public int compareTo(RepairRecordsResponse another) {
        Date currentDate = DateUtils.parseDateWithFormat(this.getRepairTime(), DateTimeType.ALL.getPattern());
        Date anotherDate = DateUtils.parseDateWithFormat(another.getRepairTime(), DateTimeType.ALL.getPattern());
        // For a repair that happened before the other one, returns 1, so an ascending sort places
        // the later repair first.
        if (DateUtils.isBefore(currentDate, anotherDate)) {
            return 1;
        }
        // The second check separates a later repairTime (-1) from an equal one (0).
        return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
    }
}
