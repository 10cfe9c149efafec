/*
 * Holds one manual entry for a device model: ids, the model name, a photo URL and a document URL.
 * Gson parses it into private fields, which are exposed through getters and have no setters.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

/**
 * 说明书 Response
 *
 */
public class ManualResponse {

    @SerializedName("Id")
    private int id;
    @SerializedName("DeviceModelId")
    private int deviceId;
    @SerializedName("DeviceModelName")
    private String deviceName;
    @SerializedName("PhotoUrl")
    private String imageUrl;
    @SerializedName("Url")
    private String url;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
