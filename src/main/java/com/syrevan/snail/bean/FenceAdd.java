/*
 * Fence payload that adds a creater id, serialized by Gson under "Creater", to FenceInfo's fields.
 */
package com.syrevan.snail.bean;

import com.google.gson.annotations.SerializedName;

public class FenceAdd extends FenceInfo {


    @SerializedName("Creater")
    private long creater;


    public long getCreater() {
        return creater;
    }

    public void setCreater(long creater) {
        this.creater = creater;
    }

}
