/*
 * Holds one alarm contact as Gson parses it: a mobile number, an open-time window string, an int
 * status and month start and end date strings. As a Parcelable it can be passed between Android
 * components, so the Parcel constructor and writeToParcel must handle the five fields in one
 * shared order.
 */
package com.syrevan.snail.model.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 报警联系人
 *
 */
public class AlarmMobile implements Parcelable {

    @SerializedName("Mobile")
    public String mobile;
    // "OpenTime":"00:00:01-23:59:59",
    @SerializedName("OpenTime")
    public String time;
    // "Status":0,
    @SerializedName("Status")
    public int status;

    // "OneMonthBeginTime":"2016-03-01",
    @SerializedName("OneMonthBeginTime")
    public String startTime;

    //  "OneMonthEndTime":"2016-04-01"
    @SerializedName("OneMonthEndTime")
    public String endTime;


    /**
     * Declaring the Parcel constructor removes Java's implicit default, so this no-arg one is kept
     * for Gson and for direct construction.
     */
    public AlarmMobile() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: mobile, time, status, startTime, endTime. A
     * new field must go at the same place in both methods.
     */
    protected AlarmMobile(Parcel in) {
        mobile = in.readString();
        time = in.readString();
        status = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(time);
        dest.writeInt(status);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    public static final Creator<AlarmMobile> CREATOR = new Creator<AlarmMobile>() {
        @Override
        public AlarmMobile createFromParcel(Parcel in) {
            return new AlarmMobile(in);
        }

        @Override
        public AlarmMobile[] newArray(int size) {
            return new AlarmMobile[size];
        }
    };
}
