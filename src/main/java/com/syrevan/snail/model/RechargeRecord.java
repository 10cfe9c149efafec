/*
 * Maps one points top-up entry from JSON and exposes it through the Statement interface, with
 * count, source and time returning the Points, Source and CreateTime values; instances sort newest
 * first.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.Statement;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 充值记录
 */
public class RechargeRecord implements Statement, Comparable<RechargeRecord> {

    @SerializedName(value = "Points")
    private int points;

    @SerializedName(value = "Source")
    private int source;

    @SerializedName(value = "CreateTime")
    private String time;

    @Override
    public int count() {
        // The Statement count is the number of points in this entry.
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
     * Newest first. Times are parsed with DateUtils.parseDate's default format. Equal times yield
     * 0.
     */
    @Override
    public int compareTo(RechargeRecord another) {
        // Reads the time field directly on both objects rather than calling time(); the value is
        // the same either way.
        Date currentDate = DateUtils.parseDate(time);
        Date anotherDate = DateUtils.parseDate(another.time);
        if (DateUtils.isBefore(currentDate, anotherDate)) {
            return 1;
        }
        return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
    }
}
