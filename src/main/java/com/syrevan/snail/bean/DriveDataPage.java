/*
 * Parcelable holder of driving statistics for one page type: journey and illegal counts, mileage
 * and time as floats, and a cause string. Its only constructor reads a Parcel, so new instances
 * come from unparcelling through CREATOR and are then adjusted through the setters.
 */
package com.syrevan.snail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveDataPage implements Parcelable {
    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * the getters.
     */
    int pageType;
    int journey = 0;
    int illegal = 0;
    float mileage = 0;
    float timeCount = 0;
    String cause = "";

    /**
     * Overwrites the field defaults, reading an int, an int, an int, a float, a float and a String
     * in writeToParcel's order.
     */
    protected DriveDataPage(Parcel in) {
        pageType = in.readInt();
        journey = in.readInt();
        illegal = in.readInt();
        mileage = in.readFloat();
        timeCount = in.readFloat();
        cause = in.readString();
    }

    public String getCause() {
        return cause;
    }

    public int getIllegal() {
        return illegal;
    }

    public int getJourney() {
        return journey;
    }

    public float getMileage() {
        return mileage;
    }

    public int getPageType() {
        return pageType;
    }

    public float getTimeCount() {
        return timeCount;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setIllegal(int illegal) {
        this.illegal = illegal;
    }

    public void setJourney(int journey) {
        this.journey = journey;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setTimeCount(float timeCount) {
        this.timeCount = timeCount;
    }

    public static final Creator<DriveDataPage> CREATOR = new Creator<DriveDataPage>() {
        @Override
        public DriveDataPage createFromParcel(Parcel in) {
            return new DriveDataPage(in);
        }

        @Override
        public DriveDataPage[] newArray(int size) {
            return new DriveDataPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor, so a new field has to go at the same position
     * in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageType);
        dest.writeInt(journey);
        dest.writeInt(illegal);
        dest.writeFloat(mileage);
        dest.writeFloat(timeCount);
        dest.writeString(cause);
    }
}
