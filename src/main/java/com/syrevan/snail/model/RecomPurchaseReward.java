package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.Statement;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 推荐购买返点
 */
public class RecomPurchaseReward implements Statement, Comparable<RecomPurchaseReward> {

    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "OrganizationId")
    private int orgId;

    @SerializedName(value = "Points")
    private int points;

    @SerializedName(value = "CreateTime")
    private String time;

    @SerializedName(value = "Source")
    private int source;

    public int getId() {
        return id;
    }

    public int getOrgId() {
        return orgId;
    }

    @Override
    public int count() {
        return points;
    }

    @Override
    public int source() {
        return source;
    }

    @Override
    public String time() {
        return time;
    }

    /**
     * Newest first by CreateTime using parseDate's default format. Returns 1 if this is earlier,
     * otherwise -1.
     */
    @Override
    public int compareTo(RecomPurchaseReward another) {
        Date currentDate = DateUtils.parseDate(time);
        Date anotherDate = DateUtils.parseDate(another.time);
        return DateUtils.isBefore(currentDate, anotherDate) ? 1 : -1;
    }
}
