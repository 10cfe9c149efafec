/*
 * Describes one launch-screen image entry: its id, the photo link, a display order index and a
 * creation time string. Gson fills it, and setters allow it to be built by hand.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Launch information.
 */

public class LaunchInfo {

    @SerializedName("Id")
    private int id;

    @SerializedName("PhotoUrl")
    private String photoUrl;

    /**
     * The ordering value is stored here as it arrives, and no method in this class sorts entries
     * by it.
     */
    @SerializedName("OrderIndex")
    private int orderIndex;

    @SerializedName("CreateTime")
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
