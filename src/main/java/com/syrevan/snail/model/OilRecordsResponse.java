/*
 * Holds one refuelling record for a car, filled from JSON by Gson, passed between Android
 * components as a Parcelable, and ordered by refuelling time. Each JSON key is accepted in both
 * its capitalised and its camel-case spelling. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, and CREATOR routes unparcelling through that constructor.
 * compareTo parses refuelingTime with the ALL pattern on every call, so the stored string must
 * match that pattern for ordering to work.
 */
package com.syrevan.snail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 加油记录
 */
public class OilRecordsResponse implements Parcelable, Comparable<OilRecordsResponse> {

    /**
     * value is the key Gson writes, and alternate lets reading also accept the camel-case key, so
     * either spelling in the response fills this field; every field below is mapped the same way.
     */
    @SerializedName(value = "Id", alternate = {"id"})
    private int id;

    @SerializedName(value = "CarId", alternate = {"carId"})
    private int carId;

    @SerializedName(value = "UserId", alternate = {"userId"})
    private long userId;

    @SerializedName(value = "Cost", alternate = {"cost"})
    private double cost;

    /**
     * Kept as the raw string from the response; it becomes a Date only inside compareTo, using the
     * ALL pattern.
     */
    @SerializedName(value = "RefuelingTime", alternate = {"refuelingTime"})
    private String refuelingTime;

    @SerializedName(value = "OilNumber", alternate = {"oilNumber"})
    private long oilNumber;

    @SerializedName(value = "Price", alternate = {"price"})
    private double price;

    @SerializedName(value = "DashboardMileage", alternate = {"dashboardMileage"})
    private double dashboardMileage;

    @SerializedName(value = "SurplusMileage", alternate = {"surplusMileage"})
    private double surplusMileage;

    @SerializedName(value = "GasStationLat", alternate = {"gasStationLat"})
    private double gasStationLat;

    @SerializedName(value = "GasStationLng", alternate = {"gasStationLng"})
    private double gasStationLng;

    @SerializedName(value = "Remarks", alternate = {"remarks"})
    private String remarks;

    /**
     * Used when a record is built in code: numeric fields start at zero and strings at null until
     * the setters run.
     */
    public OilRecordsResponse() {
    }

    /**
     * Reads int, int, long, double, String, long, four doubles and a String, in the same sequence
     * writeToParcel writes them. A Parcel carries no field names, so adding or moving a field in
     * only one of the two methods shifts every later value into the wrong field.
     */
    protected OilRecordsResponse(Parcel in) {
        id = in.readInt();
        carId = in.readInt();
        userId = in.readLong();
        cost = in.readDouble();
        refuelingTime = in.readString();
        oilNumber = in.readLong();
        price = in.readDouble();
        dashboardMileage = in.readDouble();
        surplusMileage = in.readDouble();
        gasStationLat = in.readDouble();
        gasStationLng = in.readDouble();
        remarks = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(carId);
        dest.writeLong(userId);
        dest.writeDouble(cost);
        dest.writeString(refuelingTime);
        dest.writeLong(oilNumber);
        dest.writeDouble(price);
        dest.writeDouble(dashboardMileage);
        dest.writeDouble(surplusMileage);
        dest.writeDouble(gasStationLat);
        dest.writeDouble(gasStationLng);
        dest.writeString(remarks);
    }

    /**
     * The Parcelable contract requires this static field; Android finds it by name to rebuild
     * single instances and arrays from a Parcel.
     */
    public static final Creator<OilRecordsResponse> CREATOR = new Creator<OilRecordsResponse>() {
        @Override
        public OilRecordsResponse createFromParcel(Parcel in) {
            return new OilRecordsResponse(in);
        }

        @Override
        public OilRecordsResponse[] newArray(int size) {
            // Returns an array of nulls of the given size, which the framework then fills.
            return new OilRecordsResponse[size];
        }
    };

    public int getCarId() {
        return carId;
    }

    public double getCost() {
        return cost;
    }

    public double getDashboardMileage() {
        return dashboardMileage;
    }

    public double getGasStationLat() {
        return gasStationLat;
    }

    public double getGasStationLng() {
        return gasStationLng;
    }

    public int getId() {
        return id;
    }

    public long getOilNumber() {
        return oilNumber;
    }

    public double getPrice() {
        return price;
    }

    public String getRefuelingTime() {
        return refuelingTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public double getSurplusMileage() {
        return surplusMileage;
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

    public void setDashboardMileage(double dashboardMileage) {
        this.dashboardMileage = dashboardMileage;
    }

    public void setGasStationLat(double gasStationLat) {
        this.gasStationLat = gasStationLat;
    }

    public void setGasStationLng(double gasStationLng) {
        this.gasStationLng = gasStationLng;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOilNumber(long oilNumber) {
        this.oilNumber = oilNumber;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRefuelingTime(String refuelingTime) {
        this.refuelingTime = refuelingTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSurplusMileage(double surplusMileage) {
        this.surplusMileage = surplusMileage;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Sorts newest first. It returns 1 when this record's time is before the other's, -1 when it
     * is after, and 0 when neither is before the other.
     */
    @Override
    public int compareTo(OilRecordsResponse o) {
        // Parsed on every call rather than cached, so a value changed through setRefuelingTime is
        // seen by the next comparison.
        Date currentDate = DateUtils.parseDateWithFormat(this.getRefuelingTime(), DateTimeType.ALL.getPattern());
        Date otherDate = DateUtils.parseDateWithFormat(o.getRefuelingTime(), DateTimeType.ALL.getPattern());
        // Example: when this record was refuelled earlier than o, this branch returns 1, so an
        // ascending sort places o ahead of this record.
        if (DateUtils.isBefore(currentDate, otherDate)) {
            return 1;
        }
        // Reached only when this time is not before the other's; the reverse check separates a
        // later time (-1) from an equal one (0).
        return DateUtils.isBefore(otherDate, currentDate) ? -1 : 0;
    }
}
