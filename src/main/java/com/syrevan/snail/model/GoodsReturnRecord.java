/*
 * Represents one goods-return application. It holds the ids of the application, the user and the
 * device model, the buy and apply times as raw strings, the audit state, the return amount, the
 * user name and the audit owner. Each field maps to the JSON key in its annotation and has a plain
 * getter and setter, and no method validates or converts a value.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;

/**
 * model of goods return record.
 **/
public class GoodsReturnRecord {

    @SerializedName("Id")
    private int id;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("DeviceModelId")
    private int deviceModelId;
    /**
     * Both time fields stay unparsed strings, so any ordering or date arithmetic falls to the
     * caller.
     */
    @SerializedName("BuyTime")
    private String buyTime;
    @SerializedName("ApplyTime")
    private String applyTime;
    /**
     * The text form and the numeric audit status arrive as separate keys. The setters change one
     * without touching the other, so a caller that updates the status must keep both in step.
     */
    @SerializedName("AuditStatusText")
    private String auditStatusText;
    @SerializedName("AuditStatus")
    private int auditStatus;
    /**
     * This is an int, so a JSON amount with a fractional part would not fit this field.
     */
    @SerializedName("ReturnAmount")
    private int returnAmount;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("AuditOwner")
    private int auditOwner;

    public String getApplyTime() {
        return applyTime;
    }

    public int getAuditOwner() {
        return auditOwner;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditStatusText() {
        return auditStatusText;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public int getDeviceModelId() {
        return deviceModelId;
    }

    public int getId() {
        return id;
    }

    public int getReturnAmount() {
        return returnAmount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setAuditOwner(int auditOwner) {
        this.auditOwner = auditOwner;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditStatusText(String auditStatusText) {
        this.auditStatusText = auditStatusText;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setDeviceModelId(int deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReturnAmount(int returnAmount) {
        this.returnAmount = returnAmount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
