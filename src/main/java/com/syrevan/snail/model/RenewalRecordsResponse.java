/*
 * Holds one renewal record for a car, including a flag for reminding about the next renewal,
 * mapped from JSON by Gson and passed between Android components as a Parcelable. Parcel writing
 * and reading follow one shared field order, with the reminder flag stored as a single byte.
 * Sorting uses nextRenewalTime parsed with the YEAR_MONTH_DAY pattern, not renewalTime, so records
 * are ordered by their next due date.
 */
package com.syrevan.snail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 续费记录
 */
public class RenewalRecordsResponse implements Parcelable, Comparable<RenewalRecordsResponse> {

    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "CarId")
    private int carId;

    @SerializedName(value = "UserId")
    private long userId;

    @SerializedName(value = "RenewalTime")
    private String renewalTime;

    @SerializedName(value = "Cost")
    private double cost;

    @SerializedName(value = "Address")
    private String address;

    /**
     * Because of the is prefix, the getter is isRemindNextRenewal and the setter is
     * setRemindNextRenewal; Gson fills the field from the IsRemindNextRenewal key.
     */
    @SerializedName(value = "IsRemindNextRenewal")
    private boolean isRemindNextRenewal;

    /**
     * Must match the YEAR_MONTH_DAY pattern that compareTo applies when ordering records.
     */
    @SerializedName(value = "NextRenewalTime")
    private String nextRenewalTime;

    @SerializedName(value = "Remarks")
    private String remarks;

    public RenewalRecordsResponse() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; the boolean comes back from one
     * byte, and any non-zero value counts as true.
     */
    protected RenewalRecordsResponse(Parcel in) {
        id = in.readInt();
        carId = in.readInt();
        userId = in.readLong();
        renewalTime = in.readString();
        cost = in.readDouble();
        address = in.readString();
        isRemindNextRenewal = in.readByte() != 0;
        nextRenewalTime = in.readString();
        remarks = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(carId);
        dest.writeLong(userId);
        dest.writeString(renewalTime);
        dest.writeDouble(cost);
        dest.writeString(address);
        // The flag is written as byte 1 or 0, so the constructor's readByte() != 0 test restores
        // it.
        dest.writeByte((byte) (isRemindNextRenewal ? 1 : 0));
        dest.writeString(nextRenewalTime);
        dest.writeString(remarks);
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays; it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<RenewalRecordsResponse> CREATOR = new Creator<RenewalRecordsResponse>() {
        @Override
        public RenewalRecordsResponse createFromParcel(Parcel in) {
            return new RenewalRecordsResponse(in);
        }

        @Override
        public RenewalRecordsResponse[] newArray(int size) {
            return new RenewalRecordsResponse[size];
        }
    };

    public String getAddress() {
        return address;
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

    public String getNextRenewalTime() {
        return nextRenewalTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRenewalTime() {
        return renewalTime;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isRemindNextRenewal() {
        return isRemindNextRenewal;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setNextRenewalTime(String nextRenewalTime) {
        this.nextRenewalTime = nextRenewalTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemindNextRenewal(boolean remindNextRenewal) {
        isRemindNextRenewal = remindNextRenewal;
    }

    public void setRenewalTime(String renewalTime) {
        this.renewalTime = renewalTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Latest next renewal date first. Returns 1 when this date is earlier, -1 when it is later,
     * and 0 when neither is earlier. Both dates use the YEAR_MONTH_DAY pattern.
     */
    @Override
    public int compareTo(RenewalRecordsResponse o) {
        Date currentDate = DateUtils.parseDateWithFormat(this.getNextRenewalTime(), DateTimeType.YEAR_MONTH_DAY.getPattern());
        Date otherDate = DateUtils.parseDateWithFormat(o.getNextRenewalTime(), DateTimeType.YEAR_MONTH_DAY.getPattern());
        // Example: a record whose next renewal date is earlier than o's gets 1 and sorts after o,
        // so the record due furthest ahead comes first.
        return DateUtils.isBefore(currentDate, otherDate) ? 1 : (DateUtils.isBefore(otherDate, currentDate) ? -1 : 0);
    }
}
