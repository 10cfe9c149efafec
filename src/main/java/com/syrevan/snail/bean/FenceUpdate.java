/*
 * Request body for changing a fence: FenceInfo's fields plus the fence Id and a Modifier,
 * serialized by Gson under those keys.
 */
package com.syrevan.snail.bean;

import com.google.gson.annotations.SerializedName;

public class FenceUpdate extends FenceInfo {

    @SerializedName("Id")
    private int id;
    @SerializedName("Modifier")
    private long modifier;

    public int getId() {
        return id;
    }

    public long getModifier() {
        return modifier;
    }

    /**
     * Copies user, car, name, type, position and radius from a FenceResponse and sets oType to 1.
     * Any other object, null included, leaves the instance unchanged. Id and Modifier are not
     * copied, so callers set them separately.
     */
    public void setData(Object data) {
        if (data instanceof FenceResponse) {
            FenceResponse fenceResponse = (FenceResponse) data;
            setUserId(fenceResponse.getUserId());
            setCarId(fenceResponse.getCarId());
            setName(fenceResponse.getName());
            setType(fenceResponse.getType());
            setLng(fenceResponse.getLng());
            setLat(fenceResponse.getLat());
            setRadius(fenceResponse.getRadius());
            setoType(1);
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }
}
