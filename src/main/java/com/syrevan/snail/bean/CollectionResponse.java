/*
 * Saved-place record that extends CollectionInfo with an id, creater and modifier ids, their
 * timestamps kept as strings, and an IsDelete flag. Gson fills it from JSON by the @SerializedName
 * keys. It overrides the Parcel path so that the extra six fields travel after the eight base
 * ones, and it gives its own CREATOR.
 */
package com.syrevan.snail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CollectionResponse extends CollectionInfo {

    @SerializedName("Id")
    private int id;
    @SerializedName("Creater")
    private long creater;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("Modifier")
    private long modifier;
    @SerializedName("ModifyTime")
    private String modifyTime;
    @SerializedName("IsDelete")
    private int isDelete;

    public CollectionResponse() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreater() {
        return creater;
    }

    public int getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public long getModifier() {
        return modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(long creater) {
        this.creater = creater;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * A CREATOR of its own is needed so that unparcelling yields a CollectionResponse with its
     * extra fields, not a plain CollectionInfo.
     */
    public static final Parcelable.Creator<CollectionResponse> CREATOR = new Creator<CollectionResponse>() {
        @Override
        public CollectionResponse createFromParcel(Parcel source) {
            return new CollectionResponse(source);
        }

        @Override
        public CollectionResponse[] newArray(int size) {
            return new CollectionResponse[size];
        }
    };

    /**
     * Writes the base fields first through super, then the six extra ones, and the Parcel
     * constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeLong(creater);
        dest.writeString(createTime);
        dest.writeLong(modifier);
        dest.writeString(modifyTime);
        dest.writeInt(isDelete);
    }

    /**
     * super(in) consumes the eight base fields first, so the extra six are read in the order
     * writeToParcel wrote them.
     */
    protected CollectionResponse(Parcel in) {
        super(in);
        id = in.readInt();
        creater = in.readLong();
        createTime = in.readString();
        modifier = in.readLong();
        modifyTime = in.readString();
        isDelete = in.readInt();
    }
}
