/*
 * Maps one points entry linked to an organisation id from JSON, exposing its Points, Source and
 * CreateTime through the Statement interface and sorting entries newest first; id and orgId have
 * getters of their own.
 */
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

    /**
     * Holds the OrganizationId key under a shorter field name.
     */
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
     * -1 if this is later, otherwise 0.
     */
    @Override
    public int compareTo(RecomPurchaseReward another) {
        // Parses both CreateTime strings with parseDate's default format on every comparison,
        // reading the other object's field directly.
        Date currentDate = DateUtils.parseDate(time);
        Date anotherDate = DateUtils.parseDate(another.time);
        if (DateUtils.isBefore(currentDate, anotherDate)) {
            return 1;
        }
        return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
    }
}
