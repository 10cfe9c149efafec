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

    /**
     * Orders newest first: a record whose time is before the other's sorts after it.
     */
    @Override
    public int compareTo(BusRechargeRecord o) {
        String earlyDate = this.time;
        String lateDate = o.time;
        Date date1 = DateUtils.parseDate(earlyDate);
        Date date2 = DateUtils.parseDate(lateDate);
        // Equal times give 0.
        if (DateUtils.isBefore(date1, date2)) {
            return 1;
        }
        return DateUtils.isBefore(date2, date1) ? -1 : 0;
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
