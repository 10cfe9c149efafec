/*
 * Names the command record to cancel, sent under the JSON key Id.
 */
package com.syrevan.snail.model.request.data;

import com.google.gson.annotations.SerializedName;

/**
 * 撤销指令下发类
 */
public class InstructionRevoke {

    @SerializedName("Id")
    public int id;

    public InstructionRevoke(final int id) {
        this.id = id;
    }
}
