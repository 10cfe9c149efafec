/*
 * Holds one bus recharge entry as a Statement: its count, source code and creation time string.
 * compareTo orders entries by their parsed creation time, so a sorted list runs with later times
 * first.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.Statement;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * The record of bus recharge.
 */

public class BusRechargeRecord implements Statement, Comparable<BusRechargeRecord> {

    @SerializedName("Number")
    private int number;

    @SerializedName("Source")
    private int source;

    @SerializedName("CreateTime")
    private String time;

    @Override
    public int compareTo(BusRechargeRecord o) {
        // Both time strings are parsed again on every comparison, so sorting n records parses
        // roughly 2·n·log n strings.
        Date currentDate = DateUtils.parseDate(this.time);
        Date otherDate = DateUtils.parseDate(o.time);
        // Equal times give 0.
        if (DateUtils.isBefore(currentDate, otherDate)) {
            return 1;
        }
        // Reached only when this time is not before the other, so it gives -1 when the other time
        // is earlier and 0 otherwise.
        return DateUtils.isBefore(otherDate, currentDate) ? -1 : 0;
    }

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
