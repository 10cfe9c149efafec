/*
 * Holds one bus ticket entry, with its id, owner, count, source, organisation and creation time.
 * It serves callers both as a Statement, through count, source and time, and through its own
 * getters. compareTo puts tickets in order by creation time.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.Statement;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * Contains bus ticket information.
 */

public class BusStatementInfo implements Statement,Comparable<BusStatementInfo> {

    @SerializedName("Id")
    private int id;

    @SerializedName("UserId")
    private long userId;

    @SerializedName("Number")
    private int number;

    @SerializedName("Source")
    private int source;

    /**
     * The organization which this ticket will be used.
     */
    @SerializedName("OrganizationId")
    private int orgId;

    @SerializedName("CreateTime")
    private String time;

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getNumber() {
        return number;
    }

    public int getOrgId() {
        return orgId;
    }

    /**
     * For example, with this ticket created at 09:00 and the other at 10:00, the first check
     * returns 1, so a list sort places the 10:00 ticket ahead of this one.
     */
    @Override
    public int compareTo(BusStatementInfo o) {
        Date currentDate = DateUtils.parseDate(this.time);
        Date otherDate = DateUtils.parseDate(o.time);
        // Returns 1 when this ticket is earlier, so it sorts later. Equal times give 0.
        if (DateUtils.isBefore(currentDate, otherDate)) {
            return 1;
        }
        // The second check handles the reverse case, where the other ticket is earlier. When
        // neither time is before the other, the result falls through to 0.
        return DateUtils.isBefore(otherDate, currentDate) ? -1 : 0;
    }

    /**
     * count and getNumber both return the same number field, so either one may be used.
     */
    @Override
    public int count() {
        return this.number;
    }

    @Override
    public int source() {
        return this.source;
    }

    @Override
    public String time() {
        return this.time;
    }
}
