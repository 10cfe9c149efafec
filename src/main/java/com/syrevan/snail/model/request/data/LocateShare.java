/*
 * Request body naming a device and a number of days, which Gson serializes under the keys deviceId
 * and days; plain getters and setters expose both fields.
 */
package com.syrevan.snail.model.request.data;

import com.google.gson.annotations.SerializedName;

/**
 * 定位车辆类
 *  
 */
public class LocateShare {
    @SerializedName("deviceId")
    private int deviceId;
    @SerializedName("days")
    private int days;

    public LocateShare() {
    }

    public LocateShare(int deviceId, int days) {
        this.deviceId = deviceId;
        this.days = days;
    }

    public int getDays() {
        return days;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
