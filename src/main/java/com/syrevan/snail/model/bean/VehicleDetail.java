/*
 * Holds one vehicle's detail record. Gson fills it from JSON, and callers read it through getters.
 * Only id carries a @SerializedName, so each other field takes the JSON key equal to its own
 * capitalised name. The record is passed between components as a Parcel. Parcel order differs from
 * declaration order, and the constructor and writeToParcel must match field for field. Both
 * booleans travel as a single byte.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆详情
 */
public class VehicleDetail implements Parcelable {
    @SerializedName("Id")
    private int id;
    /**
     * These capitalised names double as JSON keys under Gson's default naming, so renaming one
     * breaks deserialisation.
     */
    private int CarBrandId;
    private boolean IsPrivacy;
    private boolean IsCanDelete;
    private int IsCareCar;
    private String DriverLicenseUrl;
    private String CarName;
    private String BindDeviceNumber;
    private int DeviceId;
    private String Color;
    private String FuelLabeling;
    private String Contact;
    private String Model;
    private double KilometerCalibration;
    private long UserId;
    private String ContactMobile;
    private int MaxSpeed;
    private int CarType;
    private int OrganizationId;

    /**
     * Reads in the exact sequence writeToParcel writes; changing one side alone misaligns every
     * following value.
     */
    protected VehicleDetail(Parcel in) {
        id = in.readInt();
        CarName = in.readString();
        BindDeviceNumber = in.readString();
        DeviceId = in.readInt();
        Color = in.readString();
        FuelLabeling = in.readString();
        Contact = in.readString();
        Model = in.readString();
        KilometerCalibration = in.readDouble();
        // Any nonzero byte is read back as true, matching the 1/0 written in writeToParcel.
        IsPrivacy = in.readByte() != 0;
        DriverLicenseUrl = in.readString();
        ContactMobile = in.readString();
        MaxSpeed = in.readInt();
        CarBrandId = in.readInt();
        CarType = in.readInt();
        OrganizationId = in.readInt();
        UserId = in.readLong();
        IsCanDelete = in.readByte() != 0;
        IsCareCar = in.readInt();
    }

    /**
     * No-argument constructor used when Gson builds the object.
     */
    public VehicleDetail() {
    }

    public int getId() {
        return id;
    }

    public String getBindDeviceNumber() {
        return BindDeviceNumber;
    }

    public int getCarBrandId() {
        return CarBrandId;
    }

    /**
     * Never returns null: a null or empty CarName both give "".
     */
    public String getCarName() {
        return TextUtils.isEmpty(CarName) ? "" : CarName;
    }

    public int getCarType() {
        return CarType;
    }

    public String getColor() {
        return Color;
    }

    public String getContact() {
        return Contact;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public int getDeviceId() {
        return DeviceId;
    }

    public String getDriverLicenseUrl() {
        return DriverLicenseUrl;
    }

    public String getFuelLabeling() {
        return FuelLabeling;
    }

    /**
     * Kept as an int flag rather than a boolean, and parcelled with writeInt.
     */
    public int getIsCareCar() {
        return IsCareCar;
    }

    public double getKilometerCalibration() {
        return KilometerCalibration;
    }

    public int getMaxSpeed() {
        return MaxSpeed;
    }

    public String getModel() {
        return Model;
    }

    public int getOrganizationId() {
        return OrganizationId;
    }

    public long getUserId() {
        return UserId;
    }

    public boolean isCanDelete() {
        return IsCanDelete;
    }

    public boolean isPrivacy() {
        return IsPrivacy;
    }

    public static final Parcelable.Creator<VehicleDetail> CREATOR = new Creator<VehicleDetail>() {
        @Override
        public VehicleDetail createFromParcel(Parcel source) {
            return new VehicleDetail(source);
        }

        @Override
        public VehicleDetail[] newArray(int size) {
            return new VehicleDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as 1 or 0 bytes; keep this order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.CarName);
        dest.writeString(this.BindDeviceNumber);
        dest.writeInt(this.DeviceId);
        dest.writeString(this.Color);
        dest.writeString(this.FuelLabeling);
        dest.writeString(this.Contact);
        dest.writeString(this.Model);
        dest.writeDouble(this.KilometerCalibration);
        dest.writeByte(this.IsPrivacy ? (byte) 1 : (byte) 0);
        dest.writeString(this.DriverLicenseUrl);
        dest.writeString(this.ContactMobile);
        dest.writeInt(this.MaxSpeed);
        dest.writeInt(this.CarBrandId);
        dest.writeInt(this.CarType);
        dest.writeInt(this.OrganizationId);
        dest.writeLong(this.UserId);
        dest.writeByte(this.IsCanDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.IsCareCar);
    }
}
