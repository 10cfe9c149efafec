/*
 * Holds the latest reported position and state of one tracked device and its vehicle. Gson fills
 * it from JSON, and it is passed between components as a Parcel. Several getters derive display
 * values rather than return raw fields: a city from the location text, a day/hour/minute string
 * from the duration, a whole-number electricity string, and map coordinates converted through
 * CoordinateUtil. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.map.CoordinateUtil;
import com.syrevan.snail.util.StringUtils;

/**
 * 车辆位置
 */
public class VehiclePosition implements Parcelable {
    /**
     * Minutes in one day (1440); duration is treated as a count of minutes.
     */
    private static final int DAY = 60 * 24;

    @SerializedName("Id")
    private int id;
    @SerializedName("DeviceNumber")
    private String deviceNumber;
    @SerializedName("DeviceState")
    private int deviceState;
    @SerializedName("DeviceType")
    private int deviceType;
    @SerializedName("RTime")
    private String time;
    @SerializedName("RType")
    private int type;
    @SerializedName("ROLng")
    private double lng;
    @SerializedName("ROLat")
    private double lat;
    @SerializedName("RAngle")
    private float angle;
    @SerializedName("RSpeed")
    private double speed;
    @SerializedName("RLocation")
    private String location;
    @SerializedName("Rssi")
    private String rssi;
    @SerializedName("Electricity")
    private String electricity;
    @SerializedName("Duration")
    private String duration;
    @SerializedName("CarName")
    private String carName;
    /**
     * Filled from "Contact", or from "UserName" when that key is present instead.
     */
    @SerializedName(value = "Contact", alternate = "UserName")
    private String contact;
    @SerializedName("ContactMobile")
    private String mobile;
    @SerializedName("WXName")
    private String wxName;
    @SerializedName("WXImage")
    private String wxImage;
    @SerializedName("CarBrandId")
    private int brandId;
    @SerializedName("ImageUrl")
    private String vehicleLogo;
    @SerializedName("IsInsuranceDevice")
    private boolean isInsurance;
    @SerializedName("CarType")
    private int carType;

    public VehiclePosition() {

    }

    /**
     * Order mirrors writeToParcel; isInsurance is read before vehicleLogo although it is declared
     * after it.
     */
    protected VehiclePosition(Parcel in) {
        this.id = in.readInt();
        this.deviceNumber = in.readString();
        this.deviceState = in.readInt();
        this.deviceType = in.readInt();
        this.time = in.readString();
        this.type = in.readInt();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.angle = in.readFloat();
        this.speed = in.readDouble();
        this.location = in.readString();
        this.rssi = in.readString();
        this.electricity = in.readString();
        this.duration = in.readString();
        this.carName = in.readString();
        this.contact = in.readString();
        this.mobile = in.readString();
        this.wxName = in.readString();
        this.wxImage = in.readString();
        this.brandId = in.readInt();
        this.isInsurance = in.readByte() != 0;
        this.vehicleLogo = in.readString();
        this.carType = in.readInt();
    }

    public int getCarBrandId() {
        return brandId;
    }

    public String getCarName() {
        return TextUtils.isEmpty(carName) ? "" : carName;
    }

    public int getCarType() {
        return carType;
    }

    /**
     * Like getCityName, but drops a trailing 市: an extracted "杭州市" becomes "杭州". Because endsWith
     * has already matched, lastIndexOf finds that final character, so only one character is
     * removed. An empty location gives "".
     */
    public String getCity() {
        if (!TextUtils.isEmpty(location)) {
            String city = StringUtils.extractCity(location);
            if (city.endsWith("市")) {
                city = city.substring(0, city.lastIndexOf("市"));
            }
            return city;
        }
        return "";
    }

    /**
     * 从位置中提取的城市名
     */
    public String getCityName() {
        // Returns the extractor's result unchanged, suffix included; an empty or null location
        // gives "".
        if (!TextUtils.isEmpty(location)) {
            return StringUtils.extractCity(location);
        }
        return "";
    }

    public String getContact() {
        // Falls back to the WeChat name when contact is null or empty, and that may itself be
        // null.
        return TextUtils.isEmpty(contact) ? getWXName() : contact;
    }

    public String getContactMobile() {
        return mobile;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * A null or non-numeric duration gives 0, since Long.parseLong throws NumberFormatException
     * for both.
     */
    public long getDuration() {
        try {
            return Long.parseLong(duration);
        } catch (NumberFormatException ignore) {
        }
        return 0;
    }

    /**
     * Example: 1530 is over DAY, so day=1, hour=90/60=1, minute=30, giving "1天1小时30分钟". Exactly
     * 1440 fails the strict test and gives "24小时0分钟", and 60 gives "60分钟". duration%60 equals the
     * leftover minutes because DAY is a multiple of 60.
     */
    public String getDurationTime() {
        long duration = getDuration();
        if (duration > DAY) {
            long day = duration / DAY; // 天
            long hour = (duration % DAY) / 60; // 小时
            long minute = duration % 60; // 分钟
            return day + "天" + hour + "小时" + (minute > 0 ? (minute + "分钟") : "");
        } else if (duration > 60) {
            return duration / 60 + "小时" + (duration % 60) + "分钟";
        }
        return duration + "分钟";
    }

    public String getElectricity() {
        try {
            // Truncates toward zero: "87.9" becomes "87". The NullPointerException catch covers a
            // null electricity, for which Float.parseFloat throws NPE.
            return ((int) Float.parseFloat(electricity)) + "";
        } catch (NumberFormatException | NullPointerException e) {
        }
        // Fallback for null or unparsable input.
        return "0";
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return vehicleLogo;
    }

    /**
     * A (0,0) position is returned as is, without conversion; any other point goes through
     * CoordinateUtil.convert. LatLng takes latitude first.
     */
    public LatLng getLatLng() {
        LatLng latLng = new LatLng(lat, lng);
        return (lat == 0.0 && lng == 0.0) ? latLng : CoordinateUtil.convert(latLng);
    }

    public float getRAngle() {
        return angle;
    }

    public String getRLocation() {
        return location;
    }

    public double getROLat() {
        return lat;
    }

    public double getROLng() {
        return lng;
    }

    public double getRSpeed() {
        return speed;
    }

    public String getRTime() {
        return time;
    }

    public int getRType() {
        return type;
    }

    public String getRssi() {
        return rssi;
    }

    public String getWXImage() {
        return wxImage;
    }

    public String getWXName() {
        return wxName;
    }

    public boolean isInsurance() {
        return isInsurance;
    }

    public void setCarBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep in the same sequence as the Parcel constructor; isInsurance is written as a 1 or 0
     * byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.deviceNumber);
        dest.writeInt(this.deviceState);
        dest.writeInt(this.deviceType);
        dest.writeString(this.time);
        dest.writeInt(this.type);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeFloat(this.angle);
        dest.writeDouble(this.speed);
        dest.writeString(this.location);
        dest.writeString(this.rssi);
        dest.writeString(this.electricity);
        dest.writeString(this.duration);
        dest.writeString(this.carName);
        dest.writeString(this.contact);
        dest.writeString(this.mobile);
        dest.writeString(this.wxName);
        dest.writeString(this.wxImage);
        dest.writeInt(this.brandId);
        dest.writeByte(this.isInsurance ? (byte) 1 : (byte) 0);
        dest.writeString(this.vehicleLogo);
        dest.writeInt(this.carType);
    }

    public static final Parcelable.Creator<VehiclePosition> CREATOR = new Parcelable.Creator<VehiclePosition>() {
        @Override
        public VehiclePosition createFromParcel(Parcel source) {
            return new VehiclePosition(source);
        }

        @Override
        public VehiclePosition[] newArray(int size) {
            return new VehiclePosition[size];
        }
    };
}
