/*
 * Wraps the single integer payType value that Gson parses.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;

public class PayType {

    // "payType": 1,
    @SerializedName("payType")
    public int payType;
}
