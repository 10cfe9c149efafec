/*
 * Holds a name, an image string and an optional image resource id, and moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor, reached through CREATOR,
 * must agree on field order.
 */
package com.syrevan.snail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeMark implements Parcelable {

    private String name;
    private String image;
    /**
     * Integer rather than int, so an unset resource id can be told apart as null. A new instance
     * keeps it null until setImageResId is called.
     */
    private Integer imageResId;

    public TradeMark() {

    }

    protected TradeMark(Parcel in) {
        name = in.readString();
        image = in.readString();
        // A marker byte comes before the value: 0 means null, and any other byte means an int
        // follows, as writeToParcel produces.
        imageResId = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImage() {
        return image;
    }

    public Integer getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Takes an int, so once set the field cannot be returned to null through this setter.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes name, image, the null marker and then the optional int, in the order the Parcel
     * constructor reads them. Both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        if (imageResId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(imageResId);
        }
    }

    public static final Creator<TradeMark> CREATOR = new Creator<TradeMark>() {
        @Override
        public TradeMark createFromParcel(Parcel in) {
            return new TradeMark(in);
        }

        @Override
        public TradeMark[] newArray(int size) {
            return new TradeMark[size];
        }
    };
}
