/*
 * Models a tracked vehicle's live state for display: device identity, report time, raw, Baidu and
 * Google coordinate pairs, report type, speed, heading, address, signal and battery strings,
 * mileage, user id, name, WX name and image, mobile, car name, brand image URL and car type. Some
 * getters normalize values: car name and device number are never returned as null, and battery
 * text is reduced to a whole number. writeToParcel writes twenty-five fields in one fixed order
 * that the constructor reads back identically. That sequence, not the declaration order, is the
 * wire format.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * 车辆追踪信息
 */
@SuppressWarnings("unused")
public class TrackBean implements Parcelable {

    protected TrackBean(Parcel in) {
        DeviceId = in.readInt();
        DeviceNumber = in.readString();
        deviceType = in.readInt();
        RTime = in.readString();
        ROLng = in.readDouble();
        ROLat = in.readDouble();
        RBLng = in.readDouble();
        RBLat = in.readDouble();
        RGLng = in.readDouble();
        RGLat = in.readDouble();
        type = in.readInt();
        RSpeed = in.readDouble();
        RAngle = in.readDouble();
        RLocation = in.readString();
        rssi = in.readString();
        electricity = in.readString();
        Mileage = in.readDouble();
        UserId = in.readInt();
        UserName = in.readString();
        WXName = in.readString();
        WXImage = in.readString();
        Mobile = in.readString();
        CarName = in.readString();
        // CarBrandUrl is read before carType even though it is declared after it, matching
        // writeToParcel.
        CarBrandUrl = in.readString();
        carType = in.readInt();
    }

    public String getCarBrandUrl() {
        return CarBrandUrl;
    }

    /**
     * 获取车辆名称
     * 当前车辆名称，默认空字符串
     */
    public String getCarName() {
        // Both null and "" yield "", so callers can concatenate or display the name without a null
        // check.
        return TextUtils.isEmpty(CarName) ? "" : CarName;
    }

    /**
     * 获取车辆类型
     */
    public int getCarType() {
        return carType;
    }

    /**
     * 获取设备id
     * 当前设备 id
     */
    public int getDeviceId() {
        return DeviceId;
    }

    /**
     * 获取设备sn
     * 当前设备sn，默认空字符串
     */
    public String getDeviceNumber() {
        // Only null is replaced; an empty string is returned as is, which gives the same "".
        return DeviceNumber == null ? "" : DeviceNumber;
    }

    /**
     * 获取设备类型
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * 获取电量
     * 当前设备电量，默认为 0
     */
    public String getElectricity() {
        // Starting at "0" means any parse failure leaves this default in place.
        String electricityStr = "0";
        try {
            // Example: "87.6" parses to 87.6f and the int cast truncates toward zero, giving "87".
            // "100" gives "100". A null field makes parseFloat throw NullPointerException and
            // "abc" throws NumberFormatException; both are caught and "0" is returned.
            float electricityFlt = Float.parseFloat(electricity);
            electricityStr = (int)electricityFlt + "";
        } catch (NumberFormatException | NullPointerException e) {
            // 无法解析时使用默认值
        }
        return electricityStr;
    }

    /**
     * 获取当前经纬度信息
     */
    public LatLng getLatLng() {
        // Uses the raw pair rather than the Baidu or Google pairs, with latitude first as LatLng
        // expects; a new object is built on each call.
        return new LatLng(ROLat, ROLng);
    }

    /**
     * 获取总里程
     */
    public double getMileage() {
        return Mileage;
    }

    /**
     * 获取手机号
     */
    public String getMobile() {
        return Mobile;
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

    public String getRLocation() {
        return RLocation;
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

    public String getRTime() {
        return RTime;
    }

    /**
     * Returns the field named type, which Gson fills from the RType key.
     */
    public int getRType() {
        return type;
    }

    /**
     * Returned as the raw string; unlike electricity it is neither parsed nor defaulted.
     */
    public String getRssi() {
        return rssi;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getWXImage() {
        return WXImage;
    }

    public String getWXName() {
        return WXName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints, strings and doubles are interleaved in this order; any addition or reordering must
        // be made here and in the constructor together.
        dest.writeInt(DeviceId);
        dest.writeString(DeviceNumber);
        dest.writeInt(deviceType);
        dest.writeString(RTime);
        dest.writeDouble(ROLng);
        dest.writeDouble(ROLat);
        dest.writeDouble(RBLng);
        dest.writeDouble(RBLat);
        dest.writeDouble(RGLng);
        dest.writeDouble(RGLat);
        dest.writeInt(type);
        dest.writeDouble(RSpeed);
        dest.writeDouble(RAngle);
        dest.writeString(RLocation);
        dest.writeString(rssi);
        dest.writeString(electricity);
        dest.writeDouble(Mileage);
        dest.writeInt(UserId);
        dest.writeString(UserName);
        dest.writeString(WXName);
        dest.writeString(WXImage);
        dest.writeString(Mobile);
        dest.writeString(CarName);
        dest.writeString(CarBrandUrl);
        dest.writeInt(carType);
    }

    public static final Creator<TrackBean> CREATOR = new Creator<TrackBean>() {
        @Override
        public TrackBean createFromParcel(Parcel in) {
            return new TrackBean(in);
        }

        @Override
        public TrackBean[] newArray(int size) {
            return new TrackBean[size];
        }
    };

    /**
     * 设备id
     */
    private int DeviceId;

    /**
     * 设备编号
     */
    private String DeviceNumber;

    /**
     * 设备类型
     */
    @SerializedName("DeviceType")
    private int deviceType;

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
     * 实时数据类型
     */
    @SerializedName("RType")
    private int type;

    /**
     * 车辆速度
     */
    private double RSpeed;

    /**
     * 角度
     */
    private double RAngle;

    /**
     * 位置
     */
    private String RLocation;

    /**
     * 设备 rssi 信号
     */
    @SerializedName("Rssi")
    private String rssi;

    /**
     * 设备电量
     */
    @SerializedName("Electricity")
    private String electricity;

    /**
     * 总里程
     */
    private double Mileage;

    /**
     * 用户 id
     */
    private int UserId;

    /**
     * 用户名
     */
    private String UserName;

    /**
     * 微信名称
     */
    private String WXName;

    /**
     * 微信头像
     */
    private String WXImage;

    /**
     * 用户手机号
     */
    private String Mobile;

    /**
     * 车辆名称
     */
    private String CarName;

    /**
     * 车辆类型
     */
    @SerializedName("CarType")
    private int carType;

    /**
     * 车辆品牌图片地址
     */
    private String CarBrandUrl;
}
