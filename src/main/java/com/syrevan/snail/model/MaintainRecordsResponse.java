/*
 * Holds one car maintenance record: the mileage, service item, time and cost, a reminder flag for
 * the next service, the next time and mileage, and remarks. Gson fills it from JSON, and setters
 * support editing it locally. As a Parcelable it passes between Android components: writeToParcel
 * writes the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads that same sequence back. compareTo sorts records by maintenance time, placing later
 * services ahead of earlier ones.
 */
package com.syrevan.snail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * The maintain information.
 */

public class MaintainRecordsResponse implements Parcelable, Comparable<MaintainRecordsResponse> {

    @SerializedName("Id")
    private int id;

    @SerializedName("UserId")
    private long userId;

    @SerializedName("CarId")
    private int carId;

    /**
     * The mileage of maintaining.
     */
    @SerializedName("MaintainMileage")
    private double maintainMileage;

    /**
     * The maintaining project.
     */
    @SerializedName("MaintainProject")
    private String maintainProject;

    /**
     * The time you have maintained.
     */
    @SerializedName("MaintainTime")
    private String maintainTime;

    /**
     * The cost for maintaining.
     */
    @SerializedName("Cost")
    private double cost;

    /**
     * Remind you to maintain next time.
     */
    @SerializedName("isRemindNextMaintain")
    private boolean IsRemindNextMaintain;

    /**
     * The time to maintain next time.
     */
    @SerializedName("NextMaintainTime")
    private String nextMaintainTime;

    /**
     * The mileage to maintain next time.
     */
    @SerializedName("NextMaintainMileage")
    private double nextMaintainMileage;

    @SerializedName("Remarks")
    private String remarks;


    /**
     * Lets Gson or a caller create an empty record that is then filled field by field.
     */
    public MaintainRecordsResponse() {

    }

    /**
     * The reads follow writeToParcel exactly: id and carId as ints, userId as a long, then
     * mileage, service item, time, cost, flag, next time, next mileage and remarks. Changing the
     * order on only one side shifts every later value.
     */
    protected MaintainRecordsResponse(Parcel in) {
        id = in.readInt();
        carId = in.readInt();
        userId = in.readLong();
        maintainMileage = in.readDouble();
        maintainProject = in.readString();
        maintainTime = in.readString();
        cost = in.readDouble();
        // The flag comes back as a byte, and any nonzero value means true.
        IsRemindNextMaintain = in.readByte() != 0;
        nextMaintainTime = in.readString();
        nextMaintainMileage = in.readDouble();
        remarks = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds records from a parcel, and newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<MaintainRecordsResponse> CREATOR = new Creator<MaintainRecordsResponse>() {
        @Override
        public MaintainRecordsResponse createFromParcel(Parcel in) {
            return new MaintainRecordsResponse(in);
        }

        @Override
        public MaintainRecordsResponse[] newArray(int size) {
            return new MaintainRecordsResponse[size];
        }
    };

    @Override
    public int compareTo(MaintainRecordsResponse another) {
        // Only maintainTime is compared, parsed with the DateTimeType.ALL pattern on every call.
        // The next-maintenance time plays no part in the ordering.
        Date currentDate = DateUtils.parseDateWithFormat(this.getMaintainTime(), DateTimeType.ALL.getPattern());
        Date anotherDate = DateUtils.parseDateWithFormat(another.getMaintainTime(), DateTimeType.ALL.getPattern());
        // Returns 1 when this record is earlier, -1 when it is later, and 0 when neither is
        // before the other.
        if (DateUtils.isBefore(currentDate, anotherDate)) {
            return 1;
        }
        return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCarId() {
        return carId;
    }

    public double getCost() {
        return cost;
    }

    public int getId() {
        return id;
    }

    public double getMaintainMileage() {
        return maintainMileage;
    }

    public String getMaintainProject() {
        return maintainProject;
    }

    public String getMaintainTime() {
        return maintainTime;
    }

    public double getNextMaintainMileage() {
        return nextMaintainMileage;
    }

    public String getNextMaintainTime() {
        return nextMaintainTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isRemindNextMaintain() {
        return IsRemindNextMaintain;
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

    public void setMaintainMileage(double maintainMileage) {
        this.maintainMileage = maintainMileage;
    }

    public void setMaintainProject(String maintainProject) {
        this.maintainProject = maintainProject;
    }

    public void setMaintainTime(String maintainTime) {
        this.maintainTime = maintainTime;
    }

    public void setNextMaintainMileage(double nextMaintainMileage) {
        this.nextMaintainMileage = nextMaintainMileage;
    }

    public void setNextMaintainTime(String nextMaintainTime) {
        this.nextMaintainTime = nextMaintainTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemindNextMaintain(boolean remindNextMaintain) {
        IsRemindNextMaintain = remindNextMaintain;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * This write sequence defines the parcel layout, and the Parcel constructor must read it in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(carId);
        dest.writeLong(userId);
        dest.writeDouble(maintainMileage);
        dest.writeString(maintainProject);
        dest.writeString(maintainTime);
        dest.writeDouble(cost);
        // The boolean is written as a byte holding 1 or 0.
        dest.writeByte((byte) (IsRemindNextMaintain ? 1 : 0));
        dest.writeString(nextMaintainTime);
        dest.writeDouble(nextMaintainMileage);
        dest.writeString(remarks);
    }
}
