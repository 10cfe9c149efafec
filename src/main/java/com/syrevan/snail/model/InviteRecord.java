/*
 * Describes one invited user: the user id, mobile number, registration time, whether they bought,
 * a record id and a channel remark. The fields are filled from JSON, and remarks is the only one a
 * caller can change afterwards.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

public class InviteRecord {
    /**
     * 用户ID
     */
    @SerializedName("UserId")
    private long userId;

    /**
     * 手机号码
     */
    @SerializedName("Mobile")
    private String mobile;

    /**
     * 注册时间
     */
    @SerializedName("CreateTime")
    private String time;

    /**
     * 是否购买
     */
    @SerializedName("IsBuy")
    private boolean isBuy;

    /**
     * id
     */
    @SerializedName("Id")
    private int id;

    /**
     * 渠道备注
     */
    @SerializedName("ChannelRemark")
    private String remarks;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTime() {
        return time;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isBuy() {
        return isBuy;
    }

    /**
     * This is the only setter, so callers can change the remark text while every other value stays
     * as it was parsed.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
