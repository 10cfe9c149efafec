/*
 * Holds a fence record as read from a server reply through Gson, adding an id, creator and
 * modifier numbers, their time strings and a delete flag to the fields inherited from FenceInfo.
 * The record also moves between Android components as a Parcelable. writeToParcel lets FenceInfo
 * write its part first and then appends the six own fields. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.syrevan.snail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FenceResponse extends FenceInfo {

    /**
     * Each SerializedName gives the JSON key that Gson reads or writes for the field. Renaming a
     * Java field keeps the wire format, but changing a key breaks matching with the JSON.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("Creater")
    private int creater;
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("Modifier")
    private int modifier;
    @SerializedName("ModifyTime")
    private String modifyTime;
    @SerializedName("IsDelete")
    private int isDelete;

    /**
     * Gson and callers can use this empty constructor; the fields stay at 0 or null until they are
     * set or filled from JSON.
     */
    public FenceResponse() {

    }

    /**
     * Reads FenceInfo's part through super first, then the own fields in exactly the order
     * writeToParcel writes them. Changing one order without the other shifts every later value.
     */
    protected FenceResponse(Parcel in) {
        super(in);
        id = in.readInt();
        creater = in.readInt();
        createTime = in.readString();
        modifier = in.readInt();
        modifyTime = in.readString();
        isDelete = in.readInt();
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreater() {
        return creater;
    }

    public int getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getModifier() {
        return modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setModifier(int modifier) {
        this.modifier = modifier;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeInt(creater);
        dest.writeString(createTime);
        dest.writeInt(modifier);
        dest.writeString(modifyTime);
        dest.writeInt(isDelete);
    }

    public static final Parcelable.Creator<FenceResponse> CREATOR = new Parcelable.Creator<FenceResponse>() {

        @Override
        public FenceResponse createFromParcel(Parcel parcel) {
            return new FenceResponse(parcel);
        }

        @Override
        public FenceResponse[] newArray(int size) {
            return new FenceResponse[size];
        }
    };
}
