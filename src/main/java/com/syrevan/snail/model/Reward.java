/*
 * Maps one payment entry from JSON and exposes it as a RecordDetail, whose cause is the project
 * text and whose time is PaymentTime; entries sort newest first by that time.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.RecordDetail;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 奖励记录
 */
public class Reward implements RecordDetail, Comparable<Reward> {

    /**
     * Type and project each arrive as a numeric code plus a text form, and only the project text
     * feeds getCause.
     */
    @SerializedName(value = "Type")
    private int type;

    @SerializedName(value = "TypeText")
    private String typeDesc;

    @SerializedName(value = "Project")
    private int project;

    @SerializedName(value = "ProjectText")
    private String projectDesc;

    @SerializedName(value = "PaymentTime")
    private String time;

    @SerializedName(value = "Amount")
    private double amount;

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public int getProject() {
        return project;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public String getCause() {
        // Returns projectDesc, so the RecordDetail cause is the ProjectText value; typeDesc is not
        // used here.
        return projectDesc;
    }

    @Override
    public String getTime() {
        return time;
    }

    /**
     * Newest PaymentTime first, parsed with parseDate's default format. Returns 0 for equal times.
     */
    @Override
    public int compareTo(Reward another) {
        // Both PaymentTime strings are parsed with parseDate's default format on every call, and
        // another.time is read directly.
        Date currentDate = DateUtils.parseDate(time);
        Date anotherDate = DateUtils.parseDate(another.time);
        if (DateUtils.isBefore(currentDate, anotherDate)) {
            return 1;
        }
        return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
    }
}
