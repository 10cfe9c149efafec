/*
 * Write-only request body. Callers fill it through setters and Gson serialises the fields under
 * their capitalised keys, and there are no getters. With Gson's default settings, string fields
 * left unset are null and omitted from the JSON, while an unset userId is sent as 0.
 */
package com.syrevan.snail.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a goods return application (api/ReturnApply/Add), filled by GoodsReturnActivity.
 */
public class GoodsReturnRequest {

    @SerializedName("UserId")
    private long userId;

    @SerializedName("UserName")
    private String userName;

    /**
     * Sent exactly as given; no date format is checked here.
     */
    @SerializedName("BuyTime")
    private String buyTime;

    /**
     * Set by the presenter when the request is sent.
     */
    @SerializedName("ApplyTime")
    private String applyTime;

    @SerializedName("Reason")
    private String reason;

    /**
     * The uploaded photos' server paths, joined by commas.
     */
    @SerializedName("PhotoUrl")
    private String photoUrl;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
