/*
 * Saved-place payload that adds an id and a modifier, both set through the constructor, to the
 * CollectionInfo fields that Gson serializes.
 */
package com.syrevan.snail.bean;

import com.google.gson.annotations.SerializedName;

public class CollectionPointUpdate extends CollectionInfo {
    @SerializedName("Id")
    private int id;
    @SerializedName("Modifier")
    private long modifier;

    public CollectionPointUpdate(int id, long modifier) {
        this.id = id;
        this.modifier = modifier;
    }

    public int getId() {
        return id;
    }

    public long getModifier() {
        return modifier;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }
}
