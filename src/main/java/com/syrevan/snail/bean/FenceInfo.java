/*
 * Holds a fence record for a car: a centre point, a radius, a name, a type and an operation type.
 * Gson maps it to JSON keys, and it passes between Android components as a Parcelable. setLatLng
 * and getLatLng convert between the two stored doubles and a Baidu LatLng.
 */
package com.syrevan.snail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class FenceInfo implements Parcelable {


    @SerializedName("UserId")
    private String userId;
    @SerializedName("CarId")
    private int carId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Type")
    private int type;
    @SerializedName("PointRBLng")
    private double lng;
    @SerializedName("PointRBLat")
    private double lat;
    @SerializedName("Radius")
    private int radius;
    /**
     * Stays 1 for objects built with the no-arg constructor, including Gson-built ones whose JSON
     * has no OperationType, while the Parcel constructor overwrites it.
     */
    @SerializedName("OperationType")
    private int oType = 1;

    /**
     * Reads in writeToParcel's order: userId, carId, name, type, lng, lat, radius, oType, so the
     * two must change together.
     */
    protected FenceInfo(Parcel in) {
        userId = in.readString();
        carId = in.readInt();
        name = in.readString();
        type = in.readInt();
        lng = in.readDouble();
        lat = in.readDouble();
        radius = in.readInt();
        oType = in.readInt();
    }

    public FenceInfo() {
    }

    public int getCarId() {
        return carId;
    }

    public double getLat() {
        return lat;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public int getRadius() {
        return radius;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getoType() {
        return oType;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * Splits a LatLng into lat and lng, and a null argument throws NullPointerException.
     */
    public void setLatLng(LatLng latLng) {
        setLat(latLng.latitude);
        setLng(latLng.longitude);
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<FenceInfo> CREATOR = new Creator<FenceInfo>() {
        @Override
        public FenceInfo createFromParcel(Parcel in) {
            return new FenceInfo(in);
        }

        @Override
        public FenceInfo[] newArray(int size) {
            return new FenceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight fields in the order the Parcel constructor reads them, with lng written
     * before lat, both as doubles.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(carId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeInt(radius);
        dest.writeInt(oType);
    }
}
