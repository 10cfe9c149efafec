/*
 * Describes a device's binding state: whether it is bound, its SIM number, activation and expiry
 * time strings, whether adding is allowed, and a tip text. It is exposed through getters only.
 * With no setters, fields keep the values they received when the object was built, here through
 * the Parcel constructor.
 */
package com.syrevan.snail.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BindVehicle implements Parcelable {

    protected BindVehicle(Parcel in) {
        // Each flag travels as a byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isBind = in.readByte() != 0;
        simNumber = in.readString();
        activationTime = in.readString();
        expireTime = in.readString();
        isCanAdd = in.readByte() != 0;
        tipText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isBind ? 1 : 0));
        dest.writeString(simNumber);
        dest.writeString(activationTime);
        dest.writeString(expireTime);
        dest.writeByte((byte) (isCanAdd ? 1 : 0));
        dest.writeString(tipText);
    }

    /**
     * Android unparcels the class through a public static field named exactly CREATOR, even though
     * no shown code references it.
     */
    @SuppressWarnings("unused")
    public static final Creator<BindVehicle> CREATOR = new Creator<BindVehicle>() {
        @Override
        public BindVehicle createFromParcel(Parcel in) {
            return new BindVehicle(in);
        }

        @Override
        public BindVehicle[] newArray(int size) {
            return new BindVehicle[size];
        }
    };

    /**
     * Getter named like the field; true means the device is already bound.
     */
    public boolean isBind() {
        return isBind;
    }

    public String getActivationTime() {
        return activationTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public boolean isCanAdd() {
        return isCanAdd;
    }

    public String getTipText() {
        return tipText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 是否已绑定
     */
    private boolean isBind;

    /**
     * SIM卡号码
     */
    private String simNumber;

    /**
     * 激活时间
     */
    private String activationTime;

    /**
     * 过期时间
     */
    private String expireTime;

    /**
     * 是否可添加
     */
    private boolean isCanAdd;

    /**
     * 提示
     */
    private String tipText;
}
