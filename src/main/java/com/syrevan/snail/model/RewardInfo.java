/*
 * Maps a reward summary from JSON: the current amount, grand totals for rewards and withdrawals,
 * and a list of detail entries. Each entry is a nested RewardRecord that exposes its Price, Cause
 * and CreateTime through RecordDetail and sorts newest first.
 */
package com.syrevan.snail.model;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.RecordDetail;
import com.syrevan.snail.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 奖励信息
 */
public class RewardInfo {

    @SerializedName(value = "Amount")
    private double amount;

    @SerializedName(value = "GrandTotalReward")
    private double totalReward;

    @SerializedName(value = "GrandTotalWithdraw")
    private double totalWithdraw;

    /**
     * Starts as an empty ArrayList, so an object created through the default constructor already
     * has a list before any entries are added.
     */
    @SerializedName(value = "RewardDetailInfos")
    private List<RewardRecord> records = new ArrayList<>();

    public double getAmount() {
        return amount;
    }

    public List<RewardRecord> getRecords() {
        // Returns the held list itself, so changes the caller makes to it appear in this object.
        return records;
    }

    public double getTotalReward() {
        return totalReward;
    }

    public double getTotalWithdraw() {
        return totalWithdraw;
    }

    public static class RewardRecord implements RecordDetail, Comparable<RewardRecord> {

        /**
         * The Price key is what RecordDetail consumers receive as the amount.
         */
        @SerializedName(value = "Price")
        private double amount;

        @SerializedName(value = "CreateTime")
        private String time;

        @SerializedName(value = "Cause")
        private String cause;

        @Override
        public double getAmount() {
            return amount;
        }

        @Override
        public String getCause() {
            return cause;
        }

        @Override
        public String getTime() {
            return time;
        }

        /**
         * Newest CreateTime first. Equal times give 0.
         */
        @Override
        public int compareTo(RewardRecord another) {
            Date currentDate = DateUtils.parseDate(time);
            Date anotherDate = DateUtils.parseDate(another.time);
            if (DateUtils.isBefore(currentDate, anotherDate)) {
                return 1;
            }
            return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
        }
    }
}
