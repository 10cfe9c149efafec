/*
 * Holds one trip record parsed from JSON by Gson, with each SerializedName giving the JSON key,
 * and lets it travel between Android components as a Parcelable. Ordering by start time comes from
 * compareTo, which parses the start-time strings with the DateTimeType.ALL pattern on every
 * comparison.
 */
package com.syrevan.snail.model.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

public class TripData implements Parcelable, Comparable<TripData> {

    @SerializedName("Id")
    private int id;

    @SerializedName("DeviceId")
    private int deviceId;

    @SerializedName("CarName")
    private String carName;

    @SerializedName("StartTime")
    private String startTime;

    @SerializedName("EndTime")
    private String endTime;

    @SerializedName("Mileage")
    private double mileage;

    @SerializedName("CostTime")
    private double costTime;

    @SerializedName("Cause")
    private String cause;

    @SerializedName("Type")
    private int type;

    /**
     * Rebuilds a trip from a parcel. Fields must be read in exactly the order writeToParcel writes
     * them, because a parcel carries no field names and a shifted read would, for example, put the
     * car name into the start time.
     */
    protected TripData(Parcel in) {
        id = in.readInt();
        deviceId = in.readInt();
        carName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        mileage = in.readDouble();
        costTime = in.readDouble();
        cause = in.readString();
        type = in.readInt();
    }

    /**
     * Used by the Android framework to recreate trips, single or in arrays, from parcels.
     */
    public static final Creator<TripData> CREATOR = new Creator<TripData>() {
        @Override
        public TripData createFromParcel(Parcel in) {
            return new TripData(in);
        }

        @Override
        public TripData[] newArray(int size) {
            return new TripData[size];
        }
    };

    public String getCarName() {
        return carName;
    }

    public String getCause() {
        return cause;
    }

    public double getCostTime() {
        return costTime;
    }

    public int getDeviceId() {
        return deviceId;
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

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Sorts trips oldest first. If this trip starts at 08:00 and the other at 09:00, the first
     * check is true and -1 is returned; with the two swapped, the second check gives 1. Each call
     * parses both start times twice.
     */
    @Override
    public int compareTo(TripData o) {
        // Returns 0 when neither start time is before the other, so trips with equal start times
        // compare as equal and sorting follows the Comparable contract.
        if (DateUtils.isBefore(DateUtils.parseDateWithFormat(getStartTime(), DateTimeType.ALL.getPattern()),
                DateUtils.parseDateWithFormat(o.getStartTime(), DateTimeType.ALL.getPattern()))) {
            return -1;
        }
        return DateUtils.isBefore(DateUtils.parseDateWithFormat(o.getStartTime(), DateTimeType.ALL.getPattern()),
                DateUtils.parseDateWithFormat(getStartTime(), DateTimeType.ALL.getPattern())) ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the parcel constructor reads them, so a new field must
     * be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(deviceId);
        dest.writeString(carName);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeDouble(mileage);
        dest.writeDouble(costTime);
        dest.writeString(cause);
        dest.writeInt(type);
    }
}
