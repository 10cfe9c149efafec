/*
 * Holds one miscellaneous cost record for a car, mapped from JSON by Gson, carried between Android
 * components as a Parcelable, and ordered by handlerTime. Each field accepts only its capitalised
 * key. Parcel reading and writing share one fixed field order, and CREATOR rebuilds instances
 * through the protected Parcel constructor.
 */
package com.syrevan.snail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 其他记录
 */
public class OtherRecordsResponse implements Parcelable, Comparable<OtherRecordsResponse> {

    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "CarId")
    private int carId;

    @SerializedName(value = "UserId")
    private long userId;

    /**
     * Kept as a raw int code; this class attaches no meaning to its values.
     */
    @SerializedName(value = "Type")
    private int type;

    @SerializedName(value = "Cost")
    private double cost;

    /**
     * Stored as the response string; compareTo converts it to a Date with the ALL pattern each
     * time it compares.
     */
    @SerializedName(value = "HandlerTime")
    private String handlerTime;

    @SerializedName(value = "Remarks")
    private String remarks;

    public OtherRecordsResponse() {
    }

    /**
     * Reads id, carId, userId, type, cost, handlerTime and remarks in the order writeToParcel
     * writes them. Because a Parcel has no field names, reading type and cost out of order would
     * misalign every value that follows.
     */
    protected OtherRecordsResponse(Parcel in) {
        id = in.readInt();
        carId = in.readInt();
        userId = in.readLong();
        type = in.readInt();
        cost = in.readDouble();
        handlerTime = in.readString();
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
        dest.writeInt(type);
        dest.writeDouble(cost);
        dest.writeString(handlerTime);
        dest.writeString(remarks);
    }

    /**
     * Android locates this static field by name to recreate the type from a Parcel;
     * createFromParcel delegates to the protected constructor, so the two stay in step.
     */
    public static final Creator<OtherRecordsResponse> CREATOR = new Creator<OtherRecordsResponse>() {
        @Override
        public OtherRecordsResponse createFromParcel(Parcel in) {
            return new OtherRecordsResponse(in);
        }

        @Override
        public OtherRecordsResponse[] newArray(int size) {
            return new OtherRecordsResponse[size];
        }
    };

    public int getCarId() {
        return carId;
    }

    public double getCost() {
        return cost;
    }

    public String getHandlerTime() {
        return handlerTime;
    }

    public int getId() {
        return id;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getType() {
        return type;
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

    public void setHandlerTime(String handlerTime) {
        this.handlerTime = handlerTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Newest handlerTime first. It returns 1 when this time is earlier, -1 when it is later, and 0
     * for equal times. Both strings are parsed with the ALL pattern.
     */
    @Override
    public int compareTo(OtherRecordsResponse o) {
        Date currentDate = DateUtils.parseDateWithFormat(this.getHandlerTime(), DateTimeType.ALL.getPattern());
        Date otherDate = DateUtils.parseDateWithFormat(o.getHandlerTime(), DateTimeType.ALL.getPattern());
        // Example: when this handlerTime is earlier than o's, the first isBefore is true and 1 is
        // returned, placing o before this record in an ascending sort; when neither isBefore
        // holds, the result is 0.
        return DateUtils.isBefore(currentDate, otherDate) ? 1 : (DateUtils.isBefore(otherDate, currentDate) ? -1 : 0);
    }
}
