/*
 * Saved-place payload that adds a creater id, serialized by Gson under "Creater", to the fields
 * inherited from CollectionInfo.
 */
package com.syrevan.snail.bean;

import com.google.gson.annotations.SerializedName;

public class CollectionPointInfo extends CollectionInfo {

    @SerializedName("Creater")
    private long creater;

    public CollectionPointInfo(long creater) {
        this.creater = creater;
    }

    public long getCreater() {
        return creater;
    }

    public void setCreater(long creater) {
        this.creater = creater;
    }
}
