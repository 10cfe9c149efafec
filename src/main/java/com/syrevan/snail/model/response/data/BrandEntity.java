/*
 * Carries one brand (id, name, logo URL, type and an index string) that Gson parses from JSON.
 * Instances can be sorted by that index string and passed around as Parcelables. autoId has no
 * SerializedName annotation and is otherwise set only through the full constructor or its setter.
 * The Parcel constructor and writeToParcel share one order for all six fields.
 */
package com.syrevan.snail.model.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 根据name 得到的首字母
 *
 */
public class BrandEntity implements Comparable<BrandEntity>, Parcelable {

    private Long autoId; // 自增ID
    @SerializedName("Id")
    private int brandId; // 品牌ID
    @SerializedName("Name")
    private String name; // 品牌名称
    @SerializedName("ImageUrl")
    private String logo; // 品牌logo
    @SerializedName("Type")
    private int type; // 品牌类型
    @SerializedName("OrderIndex")
    private String letters; // 品牌名称对应的首字母

    public BrandEntity() {
    }

    protected BrandEntity(Parcel in) {
        // autoId is a boxed Long that may be null, so it goes through readValue/writeValue, which
        // carry null, instead of readLong.
        autoId = (Long) in.readValue(Long.class.getClassLoader());
        brandId = in.readInt();
        name = in.readString();
        logo = in.readString();
        type = in.readInt();
        letters = in.readString();
    }

    public BrandEntity(Long autoId, int brandId, String name, String logo, int type, String letters) {
        this.autoId = autoId;
        this.brandId = brandId;
        this.name = name;
        this.logo = logo;
        this.type = type;
        this.letters = letters;
    }

    /**
     * 编码升序
     */
    @Override
    public int compareTo(BrandEntity another) {
        // Orders by letters alone, using String.compareTo on UTF-16 code units, so "B" sorts
        // before "a" and both entities need non-null letters. Two brands with equal letters
        // compare as 0 whatever their id or name.
        return this.letters.compareTo(another.getLetters());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getAutoId() {
        return autoId;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getLetters() {
        return letters;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must mirror the Parcel constructor exactly: autoId, brandId, name, logo, type, letters.
     * Reordering one side would make later reads pick up the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(autoId);
        dest.writeInt(brandId);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeInt(type);
        dest.writeString(letters);
    }

    public static final Creator<BrandEntity> CREATOR = new Creator<BrandEntity>() {
        @Override
        public BrandEntity createFromParcel(Parcel in) {
            return new BrandEntity(in);
        }

        @Override
        public BrandEntity[] newArray(int size) {
            return new BrandEntity[size];
        }
    };
}
