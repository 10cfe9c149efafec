/*
 * Stores one device's identity and its last real-time report: id, serial number, state, type and
 * model codes, MAC address, report time, three longitude/latitude pairs, heading and speed.
 * Getters and setters only copy values, and nothing converts between the raw, Baidu and Google
 * coordinate pairs, so each pair must already be in its own system. The Parcel constructor reads
 * the fifteen fields in the same order and with the same types that writeToParcel writes them.
 * That sequence is the only thing tying the two methods together.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBean implements Parcelable {

    protected DeviceBean(Parcel in) {
        // Field order here is the wire format: each read consumes the next slot, so a slot read
        // out of order or with the wrong type shifts every later field.
        Id = in.readInt();
        DeviceNumber = in.readString();
        DeviceState = in.readInt();
        DeviceType = in.readInt();
        DeviceModeId = in.readInt();
        MacAddress = in.readString();
        RTime = in.readString();
        // Each pair is read longitude first, then latitude, matching writeToParcel; RAngle and
        // RSpeed follow all three pairs.
        ROLng = in.readDouble();
        ROLat = in.readDouble();
        RBLng = in.readDouble();
        RBLat = in.readDouble();
        RGLng = in.readDouble();
        RGLat = in.readDouble();
        RAngle = in.readDouble();
        RSpeed = in.readDouble();
    }

    /**
     * Rebuilds a DeviceBean by delegating to the protected Parcel constructor; newArray supplies
     * null-filled arrays for typed array reads.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    public int getDeviceModeId() {
        return DeviceModeId;
    }

    public String getDeviceNumber() {
        return DeviceNumber;
    }

    /**
     * State, type and model are raw integer codes; this class does not map them to labels.
     */
    public int getDeviceState() {
        return DeviceState;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public int getId() {
        return Id;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public double getRAngle() {
        return RAngle;
    }

    public double getRBLat() {
        return RBLat;
    }

    public double getRBLng() {
        return RBLng;
    }

    public double getRGLat() {
        return RGLat;
    }

    public double getRGLng() {
        return RGLng;
    }

    public double getROLat() {
        return ROLat;
    }

    public double getROLng() {
        return ROLng;
    }

    public double getRSpeed() {
        return RSpeed;
    }

    /**
     * The report time is kept as the string received and is never parsed or validated here.
     */
    public String getRTime() {
        return RTime;
    }

    public void setDeviceModeId(int deviceModeId) {
        DeviceModeId = deviceModeId;
    }

    public void setDeviceNumber(String deviceNumber) {
        DeviceNumber = deviceNumber;
    }

    public void setDeviceState(int deviceState) {
        DeviceState = deviceState;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    /**
     * Setters assign without range checks, so out-of-range angles or coordinates are stored
     * unchanged.
     */
    public void setRAngle(double RAngle) {
        this.RAngle = RAngle;
    }

    public void setRBLat(double RBLat) {
        this.RBLat = RBLat;
    }

    public void setRBLng(double RBLng) {
        this.RBLng = RBLng;
    }

    public void setRGLat(double RGLat) {
        this.RGLat = RGLat;
    }

    public void setRGLng(double RGLng) {
        this.RGLng = RGLng;
    }

    public void setROLat(double ROLat) {
        this.ROLat = ROLat;
    }

    public void setROLng(double ROLng) {
        this.ROLng = ROLng;
    }

    public void setRSpeed(double RSpeed) {
        this.RSpeed = RSpeed;
    }

    public void setRTime(String RTime) {
        this.RTime = RTime;
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, string, three ints, two strings, then eight doubles; the constructor
        // must consume the same sequence.
        dest.writeInt(Id);
        dest.writeString(DeviceNumber);
        dest.writeInt(DeviceState);
        dest.writeInt(DeviceType);
        dest.writeInt(DeviceModeId);
        dest.writeString(MacAddress);
        dest.writeString(RTime);
        dest.writeDouble(ROLng);
        dest.writeDouble(ROLat);
        dest.writeDouble(RBLng);
        dest.writeDouble(RBLat);
        dest.writeDouble(RGLng);
        dest.writeDouble(RGLat);
        dest.writeDouble(RAngle);
        dest.writeDouble(RSpeed);
    }

    /**
     * 设备id
     */
    private int Id;
    /**
     * 设备sn
     */
    private String DeviceNumber;
    /**
     * 状态
     */
    private int DeviceState;
    /**
     * 设备类型
     */
    private int DeviceType;
    /**
     * 设备型号id
     */
    private int DeviceModeId;
    /**
     * 设备mac地址
     */
    private String MacAddress;
    /**
     * 实时数据时间
     */
    private String RTime;
    /**
     * 实时数据经度
     */
    private double ROLng;
    /**
     * 实时数据纬度
     */
    private double ROLat;
    /**
     * 百度坐标经度
     */
    private double RBLng;
    /**
     * 百度坐标纬度
     */
    private double RBLat;
    /**
     * 谷歌坐标经度
     */
    private double RGLng;
    /**
     * 谷歌坐标纬度
     */
    private double RGLat;
    /**
     * 角度
     */
    private double RAngle;
    /**
     * 车辆速度
     */
    private double RSpeed;
}
