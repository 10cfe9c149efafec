/*
 * Carries the details of a single alarm: ids of the record, device, user and car, the car name, an
 * alarm-type code, a time string, raw coordinates, an address and a speed. It offers plain getters
 * and setters plus Parcel support. The constructor and writeToParcel must list the eleven fields
 * in the same order with matching read and write types, because the Parcel holds no field names.
 * getLatLng turns the stored pair into a Baidu map LatLng for display.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

@SuppressWarnings("unused")
public class AlarmInfoBean implements Parcelable {

    protected AlarmInfoBean(Parcel in) {
        Id = in.readInt();
        DeviceId = in.readInt();
        UserId = in.readInt();
        CarId = in.readInt();
        CarName = in.readString();
        AlarmType = in.readInt();
        RTime = in.readString();
        // Longitude is read before latitude to mirror writeToParcel; swapping the order on only
        // one side would exchange the two coordinates.
        ROLng = in.readDouble();
        ROLat = in.readDouble();
        RLocation = in.readString();
        Speed = in.readDouble();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances; newArray only
     * allocates the typed array, with every slot null.
     */
    public static final Creator<AlarmInfoBean> CREATOR = new Creator<AlarmInfoBean>() {
        @Override
        public AlarmInfoBean createFromParcel(Parcel in) {
            return new AlarmInfoBean(in);
        }

        @Override
        public AlarmInfoBean[] newArray(int size) {
            return new AlarmInfoBean[size];
        }
    };

    public int getAlarmType() {
        // Raw alarm code; AlarmBean maps it through AlarmType.valueOf to a display label.
        return AlarmType;
    }

    public int getCarId() {
        return CarId;
    }

    public String getCarName() {
        return CarName;
    }

    public int getDeviceId() {
        return DeviceId;
    }

    public int getId() {
        return Id;
    }

    public LatLng getLatLng() {
        // LatLng takes latitude first, the reverse of the parcel order. A new object is built on
        // each call, so it reflects any setter call made earlier.
        return new LatLng(ROLat, ROLng);
    }

    public String getRLocation() {
        return RLocation;
    }

    public double getROLat() {
        return ROLat;
    }

    public double getROLng() {
        return ROLng;
    }

    public String getRTime() {
        return RTime;
    }

    public double getSpeed() {
        return Speed;
    }

    public int getUserId() {
        return UserId;
    }

    public void setAlarmType(int alarmType) {
        AlarmType = alarmType;
    }

    public void setCarId(int carId) {
        CarId = carId;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public void setDeviceId(int deviceId) {
        DeviceId = deviceId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setRLocation(String RLocation) {
        this.RLocation = RLocation;
    }

    public void setROLat(double ROLat) {
        this.ROLat = ROLat;
    }

    public void setROLng(double ROLng) {
        this.ROLng = ROLng;
    }

    public void setRTime(String RTime) {
        this.RTime = RTime;
    }

    public void setSpeed(double speed) {
        Speed = speed;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot sequence: four ints, a string, an int, a string, two doubles, a string and a
        // double, read back identically by the constructor.
        dest.writeInt(Id);
        dest.writeInt(DeviceId);
        dest.writeInt(UserId);
        dest.writeInt(CarId);
        dest.writeString(CarName);
        dest.writeInt(AlarmType);
        dest.writeString(RTime);
        dest.writeDouble(ROLng);
        dest.writeDouble(ROLat);
        dest.writeString(RLocation);
        dest.writeDouble(Speed);
    }

    /**
     * id
     */
    private int Id;
    /**
     * 设备id
     */
    private int DeviceId;
    /**
     * 用户id
     */
    private int UserId;
    /**
     * 车辆id
     */
    private int CarId;
    /**
     * 车辆名称
     */
    private String CarName;
    /**
     * 告警类型
     */
    private int AlarmType;
    /**
     * 告警时间
     */
    private String RTime;
    /**
     * 告警经度
     */
    private double ROLng;
    /**
     * 告警纬度
     */
    private double ROLat;
    /**
     * 告警地址
     */
    private String RLocation;
    /**
     * 告警车辆速度
     */
    private double Speed;
}
