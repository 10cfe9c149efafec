/*
 * Maps one points ledger entry from JSON and presents it through Statement, with count returning
 * Points, source returning Source and time returning CreateTime; entries sort newest first.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.Statement;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 积分明细
 */
public class StatementInfo implements Statement, Comparable<StatementInfo> {

    @SerializedName(value = "Id")
    private int id;

    @SerializedName(value = "UserId")
    private long userId;

    @SerializedName(value = "OrganizationId")
    private int orgId;

    @SerializedName(value = "Source")
    private int source;

    @SerializedName(value = "Points")
    private int points;

    @SerializedName(value = "CreateTime")
    private String time;

    /**
     * Newest CreateTime first using parseDate's default format. Returns 1 when this entry is
     * earlier, -1 when it is later, otherwise 0.
     */
    @Override
    public int compareTo(StatementInfo another) {
        // Parses both CreateTime strings on every comparison, reading the other entry's field
        // directly.
        Date currentDate = DateUtils.parseDate(time);
        Date anotherDate = DateUtils.parseDate(another.time);
        if (DateUtils.isBefore(currentDate, anotherDate)) {
            return 1;
        }
        return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
    }

    @Override
    public int count() {
        // The points value is what Statement consumers receive as the count.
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
}
