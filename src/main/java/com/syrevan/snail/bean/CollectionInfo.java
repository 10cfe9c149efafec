/*
 * Holds a saved place that Gson maps to and from JSON under the @SerializedName keys and that
 * Parcelable carries between Android components. The stored name packs a label and an address
 * split at the first underscore, which getName() and getAddress() take apart. setData copies every
 * field from a CollectionResponse, and the subclasses in this package extend it with extra fields.
 */
package com.syrevan.snail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class CollectionInfo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, whose read order must match writeToParcel
     * exactly.
     */
    public static final Creator<CollectionInfo> CREATOR = new Creator<CollectionInfo>() {
        @Override
        public CollectionInfo createFromParcel(Parcel in) {
            return new CollectionInfo(in);
        }

        @Override
        public CollectionInfo[] newArray(int size) {
            return new CollectionInfo[size];
        }
    };
    @SerializedName("Name")
    private String name;
    @SerializedName("Type")
    private int type;
    @SerializedName("OrganizationId")
    private String orgId;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("PointROLng")
    private double lng;
    @SerializedName("PointROLat")
    private double lat;
    @SerializedName("Radius")
    private int radius;
    @SerializedName("OperationType")
    private int oType;

    /**
     * Reads fields in the order writeToParcel writes them: name, type, orgId, userId, lng, lat,
     * radius, oType. Changing one side without the other shifts every later value.
     */
    protected CollectionInfo(Parcel in) {
        name = in.readString();
        type = in.readInt();
        orgId = in.readString();
        userId = in.readString();
        lng = in.readDouble();
        lat = in.readDouble();
        radius = in.readInt();
        oType = in.readInt();
    }

    public CollectionInfo() {
    }

    /**
     * Returns the text after the first underscore, so "Home_12 Main St" gives "12 Main St", "_x"
     * gives "x" and "a_" gives an empty string. With no underscore, or with an empty or null name,
     * it returns name unchanged.
     */
    public String getAddress() {
        if(!TextUtils.isEmpty(name)) {
            int index = name.indexOf("_");
            if(index >= 0 && index < name.length()) {
                return name.substring(index + 1);
            }
        }
        return name;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Builds a new LatLng from lat and lng on each call.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public double getLng() {
        return lng;
    }

    /**
     * Returns the text before the first underscore. Unlike getAddress it needs index > 0, so "_x"
     * comes back whole instead of as an empty label.
     */
    public String getName() {
        if(!TextUtils.isEmpty(name)) {
            int index = name.indexOf("_");
            if(index > 0 && index < name.length()) {
                return name.substring(0, index);
            }
        }
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getRadius() {
        return radius;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getoType() {
        return oType;
    }

    /**
     * Copies all eight fields when given a CollectionResponse and does nothing for any other
     * object, including null.
     */
    public void setData(Object object) {
        if(object instanceof CollectionResponse) {
            CollectionResponse info = (CollectionResponse) object;
            setName(info.getName());
            setType(info.getType());
            setOrgId(info.getOrgId());
            setUserId(info.getUserId());
            setLng(info.getLng());
            setLat(info.getLat());
            setRadius(info.getRadius());
            setoType(info.getoType());
        }
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setoType(int oType) {
        this.oType = oType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order defines the parcel layout that the Parcel constructor reads back, and that
     * subclass constructors calling super(in) also rely on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(orgId);
        dest.writeString(userId);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeInt(radius);
        dest.writeInt(oType);
    }
}
